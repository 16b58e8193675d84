package com.solbetra.app.network

import com.squareup.moshi.JsonClass

/** Request body carrying a refresh token. */
@JsonClass(generateAdapter = true)
data class RefreshTokenRequest(
    val refresh_token: String,
)
