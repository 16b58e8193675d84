package app.ui.screens

/** What a search looks in: the catalogue path it asks and the label of its chip. */
enum class SearchCategory(val label: String, val path: String) {
    ALL("Tudo", "/search/multi"),
    MOVIES("Filmes", "/search/movie"),
    SERIES("Séries", "/search/tv"),
}
