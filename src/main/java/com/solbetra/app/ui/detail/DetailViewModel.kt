/*
 * Holds detail-screen state for one media item in a flow typed Any, which begins as LoadingState.
 * Initial loading is dispatched from init. Season selection, progress saving and comment posting
 * each write their immediate changes to DetailUiState synchronously. They then launch a coroutine
 * action that completes the work. Each of them except the early rejections in postComment does
 * nothing while the state is not yet a DetailUiState.
 */
package com.solbetra.app.ui.detail

import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lambda.DispatchLambda
import app.ui.detail.DetailUiState
import app.ui.detail.LoadingState
import app.ui.detail.loadEpisodesAction
import app.ui.detail.refreshDetailAction
import app.ui.detail.RefreshEpisodesJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.api.CommentRepository
import app.api.DetailRepository
import app.api.FavoritesRepository
import app.api.VipState

class DetailViewModel(
    @JvmField val mediaId: Int,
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
     * Typed as Any: it starts as LoadingState, and the methods below return silently until
     * it holds a DetailUiState.
     */
    val stateHolder: MutableStateFlow<Any> = MutableStateFlow(LoadingState)
    /**
     * Same flow object as stateHolder, so writes through either are visible in both.
     */
    @JvmField val uiState: MutableStateFlow<Any> = stateHolder

    // Suppress flood: timestamp of last comment submit (elapsedRealtime)
    var lastRequestTime = 0L

    init {
        // Invoked once with this model during construction, before any UI call can reach the
        // methods below.
        DispatchLambda(23, this)()
    }

    fun selectSeason(seasonNumber: Int) {
        val current = stateHolder.value as? DetailUiState ?: return
        // Selecting the already selected season clears the selection
        if (current.selectedSeason == seasonNumber) {
            stateHolder.value = current.copy(selectedSeason = null, episodes = emptyList())
            return
        }
        // Episodes are cleared and the loading flag set before RefreshEpisodesJob runs, so the
        // previous season's list is never shown under the new selection.
        stateHolder.value = current.copy(
            selectedSeason = seasonNumber,
            episodes = emptyList(),
            isLoadingEpisodes = true,
        )
        viewModelScope.launch(block = RefreshEpisodesJob(this, seasonNumber))
    }

    fun saveProgress(
        seasonNumber: Int,
        episodeNumber: Int,
        openPlayer: Boolean,
        onSaved: (Any?) -> Unit,
    ) {
        val current = stateHolder.value as? DetailUiState ?: return
        // Without an active VIP state, the selection is recorded, player sources are emptied, no
        // save is launched, and onSaved is not called.
        if (!VipState.isVipActive()) {
            stateHolder.value = current.copy(
                currentSeason = seasonNumber,
                selectedItem = episodeNumber,
                playerSources = emptyList(),
                isSaving = false,
                error = null,
            )
            return
        }
        // isSaving stays true until loadEpisodesAction updates the state.
        stateHolder.value = current.copy(currentSeason = seasonNumber, selectedItem = episodeNumber, isSaving = true)
        viewModelScope.launch {
            loadEpisodesAction(this@DetailViewModel, seasonNumber, episodeNumber, onSaved, openPlayer)
        }
    }

    fun postComment(text: String, anon: Boolean, replyTo: Long?, onResult: (Boolean) -> Unit) {
        val now = SystemClock.elapsedRealtime()
        // Zero means no earlier submit. For example, a last submit at 100000 ms rejects a call at
        // 110000 (10000 < 15000) and accepts one at 116000.
        if (lastRequestTime != 0L && now - lastRequestTime < 15000L) {
            onResult(false)
            return
        }
        val clean = text.trim()
        // Title and subtitle must both be present, and userId reads title.
        if (clean.isEmpty() || title == null || subtitle == null) {
            onResult(false)
            return
        }
        // When the state is not a DetailUiState, this returns without calling onResult.
        val current = stateHolder.value as? DetailUiState ?: return
        stateHolder.value = current.copy(postingComment = true)
        viewModelScope.launch {
            refreshDetailAction(this@DetailViewModel, anon, clean, replyTo, onResult)
        }
    }

    /** The route builds this model with the signed-in user's id, access token and name. */
    val userId: String? get() = title
    val userName: String? get() = posterPath
    val tmdbId: Int get() = mediaId
    /**
     * Returns the same stateHolder instance, not a copy.
     */
    val uiStateFlow: MutableStateFlow<Any> get() = stateHolder
}
