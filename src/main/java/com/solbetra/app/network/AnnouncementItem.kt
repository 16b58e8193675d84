package com.solbetra.app.network

import com.squareup.moshi.JsonClass

/**
 * One in-app announcement. id, title and body are required; type defaults to "info"; the optional
 * link (linkTmdbId with linkMediaType) opens a title.
 */
@JsonClass(generateAdapter = true)
data class AnnouncementItem(
    val id: String,
    val type: String = "info",
    val title: String,
    val body: String,
    val createdAt: String? = null,
    val linkTmdbId: Int? = null,
    val linkMediaType: String? = null,
)
