package com.solbetra.app.network

import model.JsonModel

import com.squareup.moshi.JsonClass

import stability.StabilityMarker

/** One episode on a reel. */
@JsonModel
@StabilityMarker
@JsonClass(generateAdapter = true)
data class ReelEpisode(
    val id: String? = null,
    val episode: Int? = 1,
    val title: String? = null,
    val video_url: String? = null,
    val duration_seconds: Int? = null,
)
