package app.favorites

data class FavoritesSuccess(
    val allFavorites: List<*>,
    val filter: FavoritesFilter
) : FavoritesUiState {

    /**
     * The label is "Success" rather than the full class name.
     */
    override fun toString(): String = "Success(allFavorites=$allFavorites, filter=$filter)"
}
