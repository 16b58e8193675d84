package app.genre

import app.api.GenreDefinition

/**
 * Genre with an optional backdrop image path.
 */
data class FeaturedGenre(val genre: GenreDefinition, val backdropPath: String?)
