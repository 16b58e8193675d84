package com.solbetra.app.network

import com.squareup.moshi.JsonClass

/**
 * One saved favorite. tmdb_id and media_type are required; title and poster_path may be null;
 * only original_language has a default.
 */
@JsonClass(generateAdapter = true)
data class FavoriteEntry(
    val tmdb_id: Int,
    val media_type: String,
    val title: String?,
    val poster_path: String?,
    val original_language: String? = null,
)
