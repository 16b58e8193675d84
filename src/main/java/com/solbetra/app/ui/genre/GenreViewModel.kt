/*
 * Exposes genre-screen state, starting from InitialGenreState. On construction it launches
 * LoadGenreAction for MediaCategory.ALL to fill it.
 */
package com.solbetra.app.ui.genre

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import genreflow.InitialGenreState
import genreflow.LoadGenreAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.api.DetailRepository
import app.api.MediaCategory

class GenreViewModel(
    val repository: DetailRepository = DetailRepository(),
) : ViewModel() {
    val stateHolder: MutableStateFlow<Any> = MutableStateFlow(InitialGenreState)
    /**
     * Same flow as stateHolder, typed as read-only StateFlow.
     */
    val uiState: StateFlow<Any> = stateHolder

    init {
        val category = MediaCategory.ALL
        viewModelScope.launch(block = LoadGenreAction(this, category))
    }
}
