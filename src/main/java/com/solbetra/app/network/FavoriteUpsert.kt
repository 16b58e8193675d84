/*
 * Holds one favorite row to be written, with original_language defaulting to null when omitted.
 */
package com.solbetra.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoriteUpsert(
    val user_id: String,
    val tmdb_id: Int,
    val media_type: String,
    val title: String?,
    val poster_path: String?,
    val original_language: String? = null
)
