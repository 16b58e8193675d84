package com.solbetra.app.network

/**
 * The body of a TV season route (/tv/{id}/season/{n}). No Moshi adapter is generated; it is read
 * by reflection. Every field is optional: a missing episodes key gives an empty list.
 */
data class TmdbSeasonDetail(
    val id: Int? = null,
    val name: String? = null,
    val overview: String? = null,
    val season_number: Int? = null,
    val air_date: String? = null,
    val poster_path: String? = null,
    val episodes: List<TmdbEpisode> = emptyList(),
)
