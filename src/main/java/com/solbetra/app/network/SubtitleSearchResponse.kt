/*
 * Holds a search reply: result items defaulting to an empty list, plus optional error and prefer
 * strings.
 */
package com.solbetra.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubtitleSearchResponse(
    val results: List<SubtitleSearchItem> = emptyList(),
    val error: String? = null,
    val prefer: String? = null,
)
