package com.solbetra.app.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.DetailRepository
import app.api.WatchProgressRepository
import app.lambda.DispatchLambda
import app.home.feed.HomeUiState
import com.solbetra.app.network.WatchProgressEntry
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Holds the home feed of the signed-in user ([profileId], with the access token [apiKey]) and
 * loads it when created.
 */
class HomeViewModel(
    val profileId: String?,
    val apiKey: String?,
) : ViewModel() {

    val repository = DetailRepository()

    val watchProgressRepository = WatchProgressRepository()

    val homeState = MutableStateFlow<HomeUiState>(HomeUiState.Loading)

    val state: StateFlow<HomeUiState> = homeState

    init {
        DispatchLambda(26, this)()
    }

    /** Drops a title from continue watching, on the server and in the shown row. */
    fun removeContinueWatching(entry: WatchProgressEntry) {
        viewModelScope.launch {
            watchProgressRepository.removeTitleProgress(apiKey, profileId, entry.tmdb_id, entry.media_type)
            val current = homeState.value
            if (current is HomeUiState.Success) {
                homeState.value = current.withContinueWatching(
                    current.continueWatching.filterNot { it.tmdb_id == entry.tmdb_id && it.media_type == entry.media_type },
                )
            }
        }
    }
}
