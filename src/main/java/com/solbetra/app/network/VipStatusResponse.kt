/*
 * Carries the VIP flag, plus an optional expiry and plan label.
 */
package com.solbetra.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VipStatusResponse(
    val isVip: Boolean,
    val expiresAt: String?,
    val planLabel: String?,
)
