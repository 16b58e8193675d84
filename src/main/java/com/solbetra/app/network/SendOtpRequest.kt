/*
 * Request body holding an email and a create_user flag that defaults to true.
 */
package com.solbetra.app.network

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SendOtpRequest(
    val email: String,
    val create_user: Boolean = true
)
