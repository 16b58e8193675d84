/*
 * Holds two required token strings and an AuthUser, none nullable.
 */
package com.solbetra.app.network

import marker.ApiModel

import com.squareup.moshi.JsonClass

@ApiModel
@JsonClass(generateAdapter = true)
data class AuthSession(
    val access_token: String,
    val refresh_token: String,
    val user: AuthUser,
)
