package com.solbetra.app.ui.detail

import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import detailflow.DetailUiState
import detailflow.InitialDetailState
import app.ui.detail.LoadDetailsCoroutine
import app.ui.detail.LoadEpisodesAction
import app.ui.detail.RefreshDetailAction
import app.ui.detail.SeasonEpisodesLoader
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.api.CommentRepository
import app.api.DetailRepository
import app.api.FavoritesRepository
import app.api.VipState

class DetailViewModel(
    val mediaId: Int,
    val mediaType: String,
    val season: Int = -1,
    val episode: Int = -1,
    val title: String? = null,
    val subtitle: String? = null,
    val posterPath: String? = null,
    val repository: DetailRepository = DetailRepository(),
    val commentsRepository: CommentRepository = CommentRepository(),
    val favoritesRepository: FavoritesRepository = FavoritesRepository(),
) : ViewModel() {

    /**
     * Typed as Any: it starts as InitialDetailState, and the methods below return silently until
     * it holds a DetailUiState.
     */
    val stateHolder: MutableStateFlow<Any> = MutableStateFlow(InitialDetailState)
    val uiState: StateFlow<Any> = stateHolder

    // Suppress flood: timestamp of last comment submit (elapsedRealtime)
    var lastRequestTime = 0L

    init {
        // Details start loading as soon as the view model is created.
        viewModelScope.launch(block = LoadDetailsCoroutine(this))
    }

    fun selectSeason(seasonNumber: Int) {
        val current = stateHolder.value as? DetailUiState ?: return
        // Selecting the already selected season clears the selection
        if (current.season == seasonNumber) {
            stateHolder.value = current.copy(season = null, episodes = emptyList())
            return
        }
        // Old episodes are cleared and loading is flagged before the launch, so the previous
        // season's list is never shown.
        stateHolder.value = current.copy(
            season = seasonNumber,
            episodes = emptyList(),
            isLoadingEpisodes = true,
        )
        viewModelScope.launch(block = SeasonEpisodesLoader(this, seasonNumber))
    }

    fun saveProgress(
        seasonNumber: Int,
        episodeNumber: Int,
        openPlayer: Boolean,
        onSaved: (Boolean) -> Unit,
    ) {
        val current = stateHolder.value as? DetailUiState ?: return
        // Without VIP, only the chosen episode is recorded, with no sources; nothing loads and
        // onSaved is not called.
        if (!VipState.isVipActive()) {
            stateHolder.value = current.copy(
                openPlayerSeason = seasonNumber,
                openPlayer = episodeNumber,
                playerSources = emptyList(),
                isSaving = false,
                error = null,
            )
            return
        }
        stateHolder.value = current.copy(openPlayerSeason = seasonNumber, openPlayer = episodeNumber, isSaving = true)
        viewModelScope.launch(
            block = LoadEpisodesAction(this, seasonNumber, episodeNumber, onSaved, openPlayer),
        )
    }

    fun postComment(text: String, anon: Boolean, replyTo: Long?, onResult: (Boolean) -> Unit) {
        val now = SystemClock.elapsedRealtime()
        // Zero means no comment has been sent yet. Otherwise, a submit less than 15000 ms after
        // the last is rejected: last at 100000, now 110000 → rejected.
        if (lastRequestTime != 0L && now - lastRequestTime < 15000L) {
            onResult(false)
            return
        }
        val clean = text.trim()
        // Blank text or a missing title or subtitle fails before any state changes.
        if (clean.isEmpty() || title == null || subtitle == null) {
            onResult(false)
            return
        }
        // Before details have loaded, this returns without calling onResult.
        val current = stateHolder.value as? DetailUiState ?: return
        stateHolder.value = current.copy(isPostingComment = true)
        viewModelScope.launch(
            block = RefreshDetailAction(this, anon, clean, replyTo, onResult),
        )
    }
}
