/*
 * Immutable title entry with tmdbId, nullable posterPath, minutes and episode counts.
 */
package app.api

data class RetroTitle(
    val tmdbId: Int,
    val mediaType: String,
    val title: String,
    val posterPath: String?,
    val minutes: Int,
    val episodes: Int
)
