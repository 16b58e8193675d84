package com.solbetra.app.ui.explore

import app.api.GenreDefinition
import app.api.MediaCategory

/** What explore shows: movies, series or both (null), of a genre, released between two years. */
data class ExploreFilters(
    val title: String? = null,
    val genre: GenreDefinition? = null,
    val category: MediaCategory? = null,
    val yearFrom: Int? = null,
    val yearTo: Int? = null,
)
