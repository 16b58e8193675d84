package genreflow

import app.api.MediaCategory
import app.genre.FeaturedGenre
import app.genre.GenreCard

/** The genre list before its first answer. */
object InitialGenreState

/**
 * The genre cards of [category], and the genre shown large above them ([featured], when one has a
 * poster). A tap on a genre hands on its id, name and this category (MultiActionLambda kind 26).
 */
data class GenreLoaded(val cards: List<GenreCard>, val featured: FeaturedGenre?, val category: MediaCategory)
