package com.solbetra.app.network

import com.squareup.moshi.JsonClass

/**
 * One watch-progress record. position_seconds and duration_seconds are in SECONDS. No property has
 * a default: all but title and poster_path must be present and non-null.
 */
@JsonClass(generateAdapter = true)
data class WatchProgressEntry(
    val tmdb_id: Int,
    val media_type: String,
    val season: Int,
    val episode: Int,
    val title: String?,
    val poster_path: String?,
    val position_seconds: Int,
    val duration_seconds: Int,
) {
    /** The title, or "Sem título" when it is missing or blank. */
    val displayTitle: String
        get() = title?.takeIf { it.isNotBlank() } ?: "Sem título"
}
