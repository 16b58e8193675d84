package genreflow

import app.genre.FeaturedGenre
import app.genre.GenreCard

/** The genre list before its first answer. */
object InitialGenreState

/** The genre cards, and the genre shown large above them ([featured], when one has a poster). */
data class GenreLoaded(val cards: List<GenreCard>, val featured: FeaturedGenre? = null)
