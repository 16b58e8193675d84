/*
 * Holds one SearchUiState flow. setQuery and search cancel any running job and start a coroutine
 * that asks the TMDB path of the current category, drops people and fills a missing media type.
 * Each successful search moves its query to the front of the recent searches, which are kept
 * through LazyFactory with context. Changes to recent searches and to the category are handed to
 * SearchActions, FetchContinuation and ActionLambda.
 */
package com.solbetra.app.ui.search

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cache.LazyFactory
import app.favorites.ActionLambda
import app.ui.callbacks.FetchContinuation
import app.network.ApiClients
import app.ui.screens.SearchActions
import app.ui.screens.SearchCategory
import app.ui.screens.SearchUiState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** Search of the catalogue; an empty query shows the recent searches instead of asking. */
class SearchViewModel : ViewModel() {
    /**
     * Given to LazyFactory on every successful search, so it must be set before a search runs.
     */
    var context: Context? = null
    val uiState = MutableStateFlow(SearchUiState("", SearchCategory.ALL, emptyList(), false, false, null, emptyList()))
    /**
     * Holds the only search in flight; each new search cancels it.
     */
    private var searchJob: Job? = null

    fun setQuery(query: String) {
        // Clears any previous error as soon as the text changes.
        uiState.value = uiState.value.copy(query = query, errorMessage = null)
        search(true)
    }

    /** Searches the current query; while typing ([debounce]) it waits for a pause first. */
    fun search(debounce: Boolean) {
        // Cancels first, so even an empty query stops a pending search.
        searchJob?.cancel()
        val query = uiState.value.query.trim()
        // A blank query resets the results and the searched flag without any request.
        if (query.isEmpty()) {
            uiState.value = uiState.value.copy(results = emptyList(), isLoading = false, hasSearched = false)
            return
        }
        val category = uiState.value.category
        searchJob = viewModelScope.launch {
            // A keystroke within 400 ms cancels this job during the delay, so only the last query
            // is sent.
            if (debounce) delay(400)
            uiState.value = uiState.value.copy(isLoading = true, errorMessage = null)
            try {
                // The fallback type is used only when the category is not ALL.
                val type = if (category == SearchCategory.SERIES) "tv" else "movie"
                // In SERIES, a result with null media_type becomes "tv"; in ALL it stays null.
                val results = ApiClients.tmdbApi.request(path = category.path, query = query).results.orEmpty()
                    .filter { it.media_type != "person" }
                    .map { if (category != SearchCategory.ALL && it.media_type == null) it.copy(media_type = type) else it }
                // The query moves to the front without duplication: "x" with recent [y, x] gives
                // [x, y].
                val recent = listOf(query) + LazyFactory.loadRecentSearches(context).filter { it != query }
                LazyFactory.saveRecentSearches(context, recent)
                uiState.value = uiState.value.copy(results = results, isLoading = false, hasSearched = true, recent = recent)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Earlier results stay in the state; only loading stops and the message appears.
                uiState.value = uiState.value.copy(isLoading = false, errorMessage = "Não foi possível buscar. Verifique a conexão.")
            }
        }
    }

    /** Searches a recent search again: SearchActions kind 1. */
    fun selectRecent(query: String) {
        SearchActions(1, this, SearchViewModel::class.java, "selectRecent", "selectRecent(Ljava/lang/String;)V", 0, 1)(query)
    }

    /** Forgets every copy of [query] among the recent searches: SearchActions kind 2. */
    fun removeRecent(query: String) {
        SearchActions(1, this, SearchViewModel::class.java, "removeRecent", "removeRecent(Ljava/lang/String;)V", 0, 2)(query)
    }

    /** Forgets all recent searches: FetchContinuation kind 1. */
    fun clearRecent() {
        FetchContinuation(0, this, SearchViewModel::class.java, "clearRecent", "clearRecent()V", 0, 1)()
    }

    /** Searches again in [category]; the current one again does nothing. */
    fun setCategory(category: SearchCategory) {
        // The chosen category is passed along to ActionLambda.
        ActionLambda(17, this, category)()
    }
}
