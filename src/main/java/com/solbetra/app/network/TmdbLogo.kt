/*
 * Moshi JSON model with three nullable fields, each defaulting to null when absent.
 */
package com.solbetra.app.network

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class TmdbLogo(
    val file_path: String? = null,
    val iso_639_1: String? = null,
    val vote_average: Double? = null,
)
