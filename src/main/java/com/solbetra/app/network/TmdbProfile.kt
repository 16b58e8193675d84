package com.solbetra.app.network

import androidx.compose.runtime.Immutable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

// A TMDB profile image; only its `file_path` is carried, which may be null.
@Immutable
@JsonClass(generateAdapter = true)
@Keep
data class TmdbProfile(val file_path: String? = null)
