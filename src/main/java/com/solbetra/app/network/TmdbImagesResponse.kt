/*
 * Image lists response; either list may be absent and then defaults to null.
 */
package com.solbetra.app.network

import model.DataModel

import com.squareup.moshi.JsonClass

@DataModel
@JsonClass(generateAdapter = true)
data class TmdbImagesResponse(
    val logos: List<TmdbLogo>? = null,
    val profiles: List<TmdbProfile>? = null
)
