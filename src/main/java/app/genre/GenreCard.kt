package app.genre

import app.api.GenreDefinition

/**
 * Genre card with poster previews.
 */
data class GenreCard(val genre: GenreDefinition, val posters: List<Any>)
