package com.solbetra.app.network

import com.squareup.moshi.JsonClass
import java.util.Locale

/**
 * One movie, series or person in a TMDB list (discover, search, trending, credits). Only id is
 * required; every other field defaults to null when absent.
 */
@JsonClass(generateAdapter = true)
data class TmdbItem(
    val id: Int,
    val title: String? = null,
    val name: String? = null,
    val overview: String? = null,
    val poster_path: String? = null,
    val backdrop_path: String? = null,
    val release_date: String? = null,
    val first_air_date: String? = null,
    val vote_average: Double? = null,
    val media_type: String? = null,
    val popularity: Double? = null,
    val original_language: String? = null,
    val genre_ids: List<Int>? = null,
) {
    /**
     * media_type when the server sends it (multi search, trending); otherwise "tv" for an item that
     * has a name or first_air_date but no title, and "movie" for anything else.
     */
    val resolvedMediaType: String
        get() = media_type
            ?: if (title == null && (name != null || first_air_date != null)) "tv" else "movie"

    /** title for movies, name for series, "Sem título" when both are blank. */
    val displayTitle: String
        get() = title?.takeIf { it.isNotBlank() }
            ?: name?.takeIf { it.isNotBlank() }
            ?: "Sem título"

    /** Badge text over the poster: "Série" for tv, "Filme" otherwise. */
    val displayMediaLabel: String
        get() = if (resolvedMediaType == "tv") "Série" else "Filme"

    /** The year of release_date, else of first_air_date ("2021-05-14" gives "2021"); null if none. */
    val displayYear: String?
        get() = (release_date?.takeIf { it.isNotBlank() } ?: first_air_date)
            ?.take(4)
            ?.takeIf { it.length == 4 }

    /** vote_average with one decimal ("8.1"); null when missing or not positive. */
    val displayRating: String?
        get() = vote_average?.takeIf { it > 0.0 }?.let { String.format(Locale.US, "%.1f", it) }
}
