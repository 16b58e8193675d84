/*
 * Holds a video's key, site and type, all three required.
 */
package com.solbetra.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TmdbVideo(
	val key: String,
	val site: String,
	val type: String
)
