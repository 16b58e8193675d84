package com.solbetra.app.ui.mylist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.favorites.ActionLambda
import app.favorites.EmptyItems
import app.favorites.FavoritesFilter
import app.favorites.FavoritesSuccess
import app.api.FavoritesRepository
import com.solbetra.app.network.FavoriteEntry
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Holds the state of the My List screen and loads its items when created.
 */
class MyListViewModel(
    val profileId: String?,
    val listType: String?,
    val repository: FavoritesRepository = FavoritesRepository()
) : ViewModel() {

    /**
     * Holds the loaded items and starts as EmptyItems until the first load finishes.
     */
    val itemsState = MutableStateFlow(EmptyItems)

    /**
     * Same flow object as itemsState, not a copy.
     */
    val uiState = itemsState

    /**
     * Loading starts on creation; loadItems can be called again to reload.
     */
    init {
        loadItems()
    }

    fun loadItems() {
        viewModelScope.launch {
            fetchItems()
        }
    }

    /** Loads the favourites (of the active profile, else of the account), keeping the filter. */
    suspend fun fetchItems() {
        val favorites = repository.loadFavorites(listType.orEmpty(), profileId)
        val filter = (itemsState.value as? FavoritesSuccess)?.filter ?: FavoritesFilter.ALL
        itemsState.value = FavoritesSuccess(favorites, filter)
    }

    // The two actions below are ActionLambda's kinds 0 and 2.

    /** Shows only the favourites of [filter]; a list not loaded yet drops it. */
    fun setFilter(filter: FavoritesFilter) {
        ActionLambda(0, this, filter)()
    }

    /** Takes [entry] (and any duplicate) off the list at once, then off the store behind it. */
    fun removeFavorite(entry: FavoriteEntry) {
        ActionLambda(2, this, entry)()
    }
}
