/*
 * Holds the live-TV payload, with each field falling back to its default when the JSON omits it.
 */
package com.solbetra.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LiveTvResponse(
    val categories: List<LiveCategory> = emptyList(),
    val channels: List<LiveChannel> = emptyList(),
    val sourcesUsed: Int = 0
)
