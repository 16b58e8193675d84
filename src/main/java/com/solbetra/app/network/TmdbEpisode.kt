package com.solbetra.app.network

import com.squareup.moshi.JsonClass

/**
 * One episode of a season. Only episode_number is required; the other fields default to null.
 */
@JsonClass(generateAdapter = true)
data class TmdbEpisode(
    val episode_number: Int,
    val name: String? = null,
    val overview: String? = null,
    val still_path: String? = null,
    val runtime: Int? = null,
    val air_date: String? = null,
    val vote_average: Double? = null,
) {
    /** The episode name, or "Episódio N" when it is missing or blank. */
    val displayName: String
        get() = name?.takeIf { it.isNotBlank() } ?: "Episódio $episode_number"

    /** runtime (minutes) as "45min", "2h" or "1h 52min"; null when unknown or not positive. */
    val displayRuntime: String?
        get() = runtime?.takeIf { it > 0 }?.let { formatRuntime(it) }
}

/** Minutes as "45min", "2h" or "1h 52min". */
internal fun formatRuntime(minutes: Int): String {
    val h = minutes / 60
    val m = minutes % 60
    return when {
        h == 0 -> "${m}min"
        m == 0 -> "${h}h"
        else -> "${h}h ${m}min"
    }
}
