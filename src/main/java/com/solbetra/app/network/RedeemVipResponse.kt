/*
 * Holds three optional strings, expiresAt, planLabel and error, each defaulting to null.
 */
package com.solbetra.app.network

import model.ApiModel

import com.squareup.moshi.JsonClass

import stability.StabilityMarker

@ApiModel
@JsonClass(generateAdapter = true)
@StabilityMarker
data class RedeemVipResponse(
    val expiresAt: String? = null,
    val planLabel: String? = null,
    val error: String? = null
)
