/*
 * Pairs the loaded favorite entries with the current filter as one success state.
 */
package app.favorites

import com.solbetra.app.network.FavoriteEntry

data class FavoritesSuccess(
    val allFavorites: List<FavoriteEntry>,
    val filter: FavoritesFilter
) : FavoritesUiState {

    /**
     * Prints as Success rather than FavoritesSuccess.
     */
    override fun toString(): String = "Success(allFavorites=$allFavorites, filter=$filter)"
}
