package com.solbetra.app.ui.mylist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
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

    // ActionLambda, which holds the two actions below as its kinds 0 and 2, can't compile (its
    // kinds 6 and 15 build compose-foundation's internal item providers); these are those kinds.

    /** Shows only the favourites of [filter]; a list not loaded yet drops it. */
    fun setFilter(filter: FavoritesFilter) {
        val loaded = itemsState.value as? FavoritesSuccess ?: return
        itemsState.value = loaded.copy(filter = filter)
    }

    /** Takes [entry] (and any duplicate) off the list at once, then off the store behind it. */
    fun removeFavorite(entry: FavoriteEntry) {
        val loaded = itemsState.value as? FavoritesSuccess ?: return
        itemsState.value = loaded.copy(allFavorites = loaded.allFavorites.filterNot {
            it.tmdb_id == entry.tmdb_id && it.media_type == entry.media_type
        })
        viewModelScope.launch { repository.removeFavorite(listType.orEmpty(), profileId, entry.tmdb_id, entry.media_type) }
    }
}
