package app.model

/** A series to follow: its TMDB id, title and poster. */
data class SeriesRecord(val tmdbId: Int, val title: String?, val posterPath: String?)
