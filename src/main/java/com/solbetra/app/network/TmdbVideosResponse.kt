/*
 * Holds an optional list of videos, null when none is given.
 */
package com.solbetra.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TmdbVideosResponse(
	val results: List<TmdbVideo>? = null
)
