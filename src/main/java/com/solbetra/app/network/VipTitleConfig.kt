/*
 * Holds three optional VIP settings for a title, each defaulting to null.
 */
package com.solbetra.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VipTitleConfig(
    val vip_lock: Boolean? = null,
    val vip_free_episode_limit: Int? = null,
    val is_free: Boolean? = null,
)
