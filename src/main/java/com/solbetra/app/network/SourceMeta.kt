/*
 * Optional descriptive strings about a source; every field defaults to null.
 */
package com.solbetra.app.network

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SourceMeta(
    val quality: String? = null,
    val audio: String? = null,
    val origin: String? = null,
    val size: String? = null,
    val description: String? = null
)
