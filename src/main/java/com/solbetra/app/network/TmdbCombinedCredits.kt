/*
 * Holds an optional cast list of TmdbItem entries, null when absent.
 */
package com.solbetra.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TmdbCombinedCredits(
    val cast: List<TmdbItem>? = null
)
