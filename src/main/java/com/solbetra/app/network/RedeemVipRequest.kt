package com.solbetra.app.network

import model.ApiModel

import com.squareup.moshi.JsonClass

import stability.StabilityMarker

// ── Códigos VIP ───
@ApiModel
@JsonClass(generateAdapter = true)
@StabilityMarker
data class RedeemVipRequest(
    val code: String,
    val userId: String
)
