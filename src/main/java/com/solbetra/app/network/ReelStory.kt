package com.solbetra.app.network

import com.squareup.moshi.JsonClass

/**
 * One reel story. Only id is required; every other field defaults to null. A null vip_only is not
 * the same as false.
 */
@JsonClass(generateAdapter = true)
data class ReelStory(
    val id: String,
    val title: String? = null,
    val subtitle: String? = null,
    val poster_url: String? = null,
    val genre: String? = null,
    val language: String? = null,
    val vip_only: Boolean? = null,
    val use_addons: Boolean? = null,
    val sort_order: Int? = null,
)
