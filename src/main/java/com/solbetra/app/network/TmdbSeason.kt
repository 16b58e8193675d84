package com.solbetra.app.network

import com.squareup.moshi.JsonClass

/**
 * One season entry of a TV show's details. All three fields are required; a missing or null one
 * fails decoding.
 */
@JsonClass(generateAdapter = true)
data class TmdbSeason(
    val season_number: Int,
    val episode_count: Int,
    val name: String,
)
