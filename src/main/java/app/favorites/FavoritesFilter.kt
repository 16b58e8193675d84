package app.favorites

/** Which favourites my list shows: all, movies or series ([mediaType] null means all). */
enum class FavoritesFilter(val label: String, val mediaType: String?) {
    ALL("Todos", null),
    MOVIES("Filmes", "movie"),
    SERIES("Séries", "tv"),
}
