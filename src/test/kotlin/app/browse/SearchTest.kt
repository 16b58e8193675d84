/*
 * Checks SearchViewModel's queries, retry, category filter and recent-search history over
 * StubBackend. Each test starts from cleared recent searches and a view model whose context has
 * been loaded by AppContextLoader. The search helper sets the query and waits until that query
 * heads the recent list and loading has stopped. It then returns the set of result ids.
 */
package app.browse

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.StubBackend
import app.ui.callbacks.FetchContinuation
import app.ui.screens.AppContextLoader
import app.ui.screens.SearchCategory
import com.solbetra.app.ui.search.SearchViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var viewModel: SearchViewModel

    @Before
    fun open() {
        StubBackend.start()
        // Empties the history preferences, which hold the "items" key checked below, so recent
        // starts empty.
        context.getSharedPreferences("sfv_recent_searches", 0).edit().clear().commit()
        viewModel = SearchViewModel()
        // Runs AppContextLoader to completion before any query; the same loader is used on a
        // reopened view model later to read the saved history back.
        runBlocking { AppContextLoader(viewModel, context).load() }
    }

    private fun search(query: String): Set<Int> {
        viewModel.setQuery(query)
        // Waiting only for isLoading to be false could pass before the request even starts. Also
        // requiring the query at the head of recent ties the wait to this query.
        awaitMain { viewModel.uiState.value.recent.firstOrNull() == query && !viewModel.uiState.value.isLoading }
        return viewModel.uiState.value.results.map { it.id }.toSet()
    }

    @Test
    fun aQueryFindsTheMatchingTitlesAndIsKeptAsARecentSearch() {
        assertEquals(setOf(101, 102), search("farol"))
        assertEquals(listOf("farol"), viewModel.uiState.value.recent)
        // A single search is stored as the plain string under "items".
        assertEquals("farol", context.getSharedPreferences("sfv_recent_searches", 0).getString("items", null))

        // A blank query asks nothing: the results go and the recent searches show.
        viewModel.setQuery("  ")
        // The state is read straight after setQuery, with no looper run, so clearing on a blank
        // query happens synchronously.
        val state = viewModel.uiState.value
        assertEquals(emptyList<Any>(), state.results)
        assertFalse(state.hasSearched)
        assertFalse(state.isLoading)
        assertEquals(listOf("farol"), state.recent)
    }

    @Test
    fun aRetryAsksAgainAtOnce() {
        search("farol")
        // Puts the state into an error with no results, so the retry has results to bring back.
        viewModel.uiState.value = viewModel.uiState.value.copy(results = emptyList(), errorMessage = "x")
        // The error's retry button (FetchContinuation kind 2) doesn't wait for a typing pause.
        FetchContinuation(0, viewModel, SearchViewModel::class.java, "retry", "retry()V", 0, 2)()
        assertTrue(viewModel.uiState.value.isLoading)
        awaitMain { !viewModel.uiState.value.isLoading }
        assertEquals(setOf(101, 102), viewModel.uiState.value.results.map { it.id }.toSet())
    }

    @Test
    fun aCategoryKeepsToItsKind() {
        assertEquals(setOf(106, 201), search("ver"))
        viewModel.setCategory(SearchCategory.SERIES)
        // Setting the category runs the current query again. The wait holds until exactly one
        // result remains, because the earlier two can still be present while loading starts.
        awaitMain { !viewModel.uiState.value.isLoading && viewModel.uiState.value.results.size == 1 }
        assertEquals(listOf(201 to "tv"), viewModel.uiState.value.results.map { it.id to it.resolvedMediaType })
    }

    @Test
    fun recentSearchesAreReusedRemovedAndCleared() {
        search("farol")
        search("cidade")
        // The newest search is listed first, so "cidade", searched last, comes before "farol".
        assertEquals(listOf("cidade", "farol"), viewModel.uiState.value.recent)

        viewModel.selectRecent("farol")
        awaitMain { viewModel.uiState.value.results.map { it.id }.toSet() == setOf(101, 102) }
        // Reusing a recent search moves it back to the front.
        assertEquals(listOf("farol", "cidade"), viewModel.uiState.value.recent)

        viewModel.removeRecent("cidade")
        assertEquals(listOf("farol"), viewModel.uiState.value.recent)
        viewModel.clearRecent()
        assertEquals(emptyList<String>(), viewModel.uiState.value.recent)
        // A new view model loaded from the same preferences also sees an empty list, so
        // clearRecent is saved and not only held in memory.
        val reopened = SearchViewModel()
        runBlocking { AppContextLoader(reopened, context).load() }
        assertEquals(emptyList<String>(), reopened.uiState.value.recent)
    }
}
