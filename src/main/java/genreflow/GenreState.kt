package genreflow

import app.genre.GenreCard

/** The genre list before its first answer. */
object InitialGenreState

data class GenreLoaded(val cards: List<GenreCard>)
