/*
 * Holds a list of reel stories and an optional error; stories default to empty.
 */
package com.solbetra.app.network

import model.JsonModel

import com.squareup.moshi.JsonClass

import stability.StabilityMarker

@JsonModel
@StabilityMarker
@JsonClass(generateAdapter = true)
data class ReelListResponse(
    val stories: List<ReelStory> = emptyList(),
    val error: String? = null,
)
