/*
 * Genre record whose id and name are both required in JSON.
 */
package com.solbetra.app.network

import model.DataModel

import com.squareup.moshi.JsonClass

@DataModel
@JsonClass(generateAdapter = true)
data class TmdbGenre(
    val id: Int,
    val name: String
)
