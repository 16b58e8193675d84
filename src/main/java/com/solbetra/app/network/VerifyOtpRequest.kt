/*
 * Holds the email and token to verify, with type defaulting to "email".
 */
package com.solbetra.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerifyOtpRequest(
	val email: String,
	val token: String,
	val type: String = "email"
)
