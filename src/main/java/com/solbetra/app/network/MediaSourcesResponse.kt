package com.solbetra.app.network

import com.squareup.moshi.JsonClass

/**
 * The body of api/media-sources. Every field has a default, so an empty object parses; an
 * explicit null for sources, requiresVip, isVip, episodesWithSources or partial fails parsing.
 */
@JsonClass(generateAdapter = true)
data class MediaSourcesResponse(
    val sources: List<VipSource> = emptyList(),
    val vipConfig: VipTitleConfig? = null,
    val requiresVip: Boolean = false,
    val isVip: Boolean = false,
    val error: String? = null,
    val code: String? = null,
    val episodesWithSources: List<Int> = emptyList(),
    val partial: Boolean = false,
    val pollAfterMs: Long? = null,
)
