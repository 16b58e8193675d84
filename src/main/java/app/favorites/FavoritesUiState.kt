package app.favorites

/** My list: loading until the first answer, then [FavoritesSuccess]. */
sealed interface FavoritesUiState {
    object Loading : FavoritesUiState
}

/** The state of my list before its first load. */
val EmptyItems: FavoritesUiState = FavoritesUiState.Loading
