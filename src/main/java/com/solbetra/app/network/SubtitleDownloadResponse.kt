/*
 * Subtitle download result: optional content, remaining count and error, plus a from_cache flag
 * that defaults to false.
 */
package com.solbetra.app.network

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SubtitleDownloadResponse(
    val content: String? = null,
    val remaining: Int? = null,
    val from_cache: Boolean = false,
    val error: String? = null
)
