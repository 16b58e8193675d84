/*
 * Holds one subtitle search result. Every property has a default, so any key may be absent from
 * the JSON.
 */
package com.solbetra.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubtitleSearchItem(
    val id: String? = null,
    val release: String? = null,
    val downloads: Int = 0,
    val fps: Double? = null,
    val hd: Boolean = false,
    val file_id: Long? = null,
    val url: String? = null,
    val lang: String? = null,
    val source: String? = null,
)
