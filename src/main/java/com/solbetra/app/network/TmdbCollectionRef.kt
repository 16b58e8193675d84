/*
 * Holds a collection reference: a required id, plus name and image paths that default to null.
 */
package com.solbetra.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TmdbCollectionRef(
    val id: Int,
    val name: String? = null,
    val poster_path: String? = null,
    val backdrop_path: String? = null
)
