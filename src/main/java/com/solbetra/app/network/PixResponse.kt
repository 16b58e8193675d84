/*
 * Holds four required strings, paymentId, qrCode, qrCodeBase64 and status, which
 * PixResponseJsonAdapter reads and writes.
 */
package com.solbetra.app.network

import model.ApiModel

import com.squareup.moshi.JsonClass

import stability.StabilityMarker

@ApiModel
@JsonClass(generateAdapter = true)
@StabilityMarker
data class PixResponse(
    val paymentId: String,
    val qrCode: String,
    val qrCodeBase64: String,
    val status: String
)
