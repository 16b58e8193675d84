package app.api

/** A genre of the catalogue: its TMDB id and the name shown for it. */
data class GenreDefinition(val id: Int, val name: String) {
    val displayName: String
        get() = name
}
