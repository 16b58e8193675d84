package com.solbetra.app.network

import com.squareup.moshi.JsonClass

/**
 * One reel story with its episodes, and an optional error message.
 */
@JsonClass(generateAdapter = true)
data class ReelStoryResponse(
    val story: ReelStory? = null,
    val episodes: List<ReelEpisode> = emptyList(),
    val error: String? = null,
)
