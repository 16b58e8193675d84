/*
 * Keeps one LiveTvUiState flow for the screen. Favourite and recent channel ids are read from the
 * live_tv preferences when the flow is built and written back after each change. Loading and
 * search are handed to FetchContinuation and SearchActions, each given this view model.
 */
package com.solbetra.app.ui.livetv

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import app.live.LiveTab
import app.live.LiveTvUiState
import app.ui.callbacks.FetchContinuation
import app.ui.screens.SearchActions
import com.solbetra.app.network.LiveChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet

/** State of the live TV list: channels and EPG from the backend, tab, category, search, favourites and recent channels. */
class LiveTvViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Must be declared before _uiState, whose initializer reads it; properties initialize in
     * declaration order.
     */
    @JvmField
    val preferences: SharedPreferences = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * Starts loading in category "all". Recent ids are stored as one newline-joined string; empty
     * pieces are dropped, so "a\n\nb" reads as [a, b], and a missing key gives empty sets and
     * lists.
     */
    val _uiState = MutableStateFlow(
        LiveTvUiState(
            isLoading = true,
            epgLoading = true,
            categories = emptyList(),
            channels = emptyList(),
            tagsByChannel = emptyMap(),
            selectedCategoryId = "all",
            searchQuery = "",
            sourcesUsed = 0,
            error = null,
            vipRequiredByServer = false,
            tab = LiveTab.CHANNELS,
            favoriteIds = preferences.getStringSet("favorites", null).orEmpty().toSet(),
            recentIds = preferences.getString("recent", null)?.split("\n")?.filter { it.isNotEmpty() }.orEmpty(),
            selectedChannelId = null,
            epgNowById = emptyMap(),
            epgNextById = emptyMap(),
        )
    )
    /**
     * Read-only view of the same flow.
     */
    val uiState: StateFlow<LiveTvUiState> = _uiState

    init {
        // Runs after _uiState exists, because the init block follows it in declaration order.
        load()
    }

    fun load() {
        FetchContinuation(this)()
    }

    fun setSearch(query: String) {
        SearchActions(this)(query)
    }

    /**
     * update swaps the state atomically, leaving every other field as it was.
     */
    fun selectTab(tab: LiveTab) = _uiState.update { it.copy(tab = tab) }

    fun toggleFavorite(id: String) {
        // updateAndGet returns the state it just produced, so the set saved below is exactly the
        // one now shown.
        val state = _uiState.updateAndGet { it.copy(favoriteIds = if (id in it.favoriteIds) it.favoriteIds - id else it.favoriteIds + id) }
        // apply writes asynchronously, without blocking the caller.
        preferences.edit().putStringSet("favorites", state.favoriteIds).apply()
    }

    /** Marks the channel selected and puts it first among the recent channels. */
    fun selectChannel(channel: LiveChannel) {
        // The channel moves to the front without duplication: recent [b, a] and selecting a gives
        // [a, b].
        val state = _uiState.updateAndGet { it.copy(selectedChannelId = channel.id, recentIds = listOf(channel.id) + (it.recentIds - channel.id)) }
        // Stored newline-joined, the same format the initial state splits.
        preferences.edit().putString("recent", state.recentIds.joinToString("\n")).apply()
    }

    companion object {
        /**
         * Preferences file holding the favourites and recent channels.
         */
        const val PREFS = "live_tv"
    }
}
