/*
 * Defines the request body for a Pix payment, with Moshi generating its adapter; the last three
 * fields default to null.
 */
package com.solbetra.app.network

import androidx.compose.runtime.Stable
import com.squareup.moshi.JsonClass

@Stable
@JsonClass(generateAdapter = true)
data class PixRequest(
    val userId: String,
    val amount: Double,
    val planLabel: String,
    val durationHours: Int,
    val type: String? = null,
    val tmdbId: String? = null,
    val mediaType: String? = null
)
