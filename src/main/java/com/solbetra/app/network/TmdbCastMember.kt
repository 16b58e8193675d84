/*
 * Holds one cast entry for Moshi and Compose; only id and name must appear in the JSON.
 */
package com.solbetra.app.network

import androidx.compose.runtime.Immutable
import com.squareup.moshi.JsonClass

@Immutable
@JsonClass(generateAdapter = true)
data class TmdbCastMember(
    val id: Int,
    val name: String,
    val character: String? = null,
    val profile_path: String? = null,
    val order: Int? = null
)
