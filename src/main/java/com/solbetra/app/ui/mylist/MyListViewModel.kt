package com.solbetra.app.ui.mylist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.favorites.EmptyItems
import app.api.FavoritesRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Holds the state of the My List screen and loads its items when created.
 */
class MyListViewModel(
    val profileId: String?,
    val listType: String?,
    private val repository: FavoritesRepository = FavoritesRepository()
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
}
