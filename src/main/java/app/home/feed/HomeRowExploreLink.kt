/*
 * Holds a category plus an optional genre and year, either of which may be null.
 */
package app.home.feed

import app.api.MediaCategory

data class HomeRowExploreLink(
    val category: MediaCategory,
    val genreId: Int?,
    val year: Int?,
)
