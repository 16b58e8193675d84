package com.solbetra.app.network

/**
 * The body of api/live-epg: the current and the next programme title by channel id. No Moshi
 * adapter is generated; it is read by reflection, and a missing map is null.
 */
data class LiveEpgResponse(
    val now: Map<String, String?>? = null,
    val next: Map<String, String?>? = null,
)
