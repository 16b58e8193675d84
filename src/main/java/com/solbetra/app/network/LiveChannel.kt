package com.solbetra.app.network

/**
 * One live TV channel of api/live-tv with its stream options. No Moshi adapter is generated; it is
 * read by reflection. A missing id or name defaults to an empty string, a missing streams key to
 * an empty list, and logo and categoryId to null.
 */
data class LiveChannel(
    val id: String = "",
    val name: String = "",
    val logo: String? = null,
    val categoryId: String? = null,
    val streams: List<LiveStreamOption> = emptyList(),
)
