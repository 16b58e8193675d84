/*
 * Holds a required user id and an email that may be null.
 */
package com.solbetra.app.network

import marker.ApiModel

import com.squareup.moshi.JsonClass

@ApiModel
@JsonClass(generateAdapter = true)
data class AuthUser(
    val id: String,
    val email: String?,
)
