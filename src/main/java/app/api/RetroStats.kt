/*
 * Immutable viewing summary for one year: counts, minutes watched, top genre names, RetroTitle
 * lists and a nullable dataSince string.
 */
package app.api

data class RetroStats(
    val year: Int,
    val hasData: Boolean,
    val titlesWatched: Int,
    val moviesWatched: Int,
    val seriesWatched: Int,
    val episodesWatched: Int,
    val minutesWatched: Int,
    val topGenres: List<String>,
    val topSeries: List<RetroTitle>,
    val topTitles: List<RetroTitle>,
    val favoritesAdded: Int,
    val favoriteTitles: List<RetroTitle>,
    val comments: Int,
    val dataSince: String?
)
