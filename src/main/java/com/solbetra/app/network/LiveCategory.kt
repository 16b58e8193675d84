package com.solbetra.app.network

/**
 * One live TV category of api/live-tv. No Moshi adapter is generated; it is read by reflection.
 * A missing key defaults to an empty string.
 */
data class LiveCategory(
    val id: String = "",
    val name: String = "",
)
