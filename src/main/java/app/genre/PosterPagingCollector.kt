/*
 * Pages through a genre's posters as a FlowCollector of scroll indices. Each index goes to
 * loadNextPage, which fetches the next page and appends it to postersState. Shared flags allow one
 * request at a time and stop paging after an empty or failed page.
 */
package app.genre

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.api.DetailRepository
import app.api.MediaCategory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Pagination implementation for posters in a genre/media-type category.
 */
internal class PosterPagingCollector(
    val scope: CoroutineScope,
    val postersState: MutableState<List<Any>>,
    val loadingState: MutableState<Boolean>,
    val endReached: MutableState<Boolean>,
    val errorState: MutableState<Boolean>,
    val pager: MutableIntState,
    val repository: DetailRepository,
    val genreId: Int,
    val query: MediaCategory,
) : FlowCollector<Int?> {

    /**
     * Loads next page when near the end of the list.
     */
    suspend fun loadNextPage(lastVisibleIndex: Int?) {
        val lastVisible = lastVisibleIndex ?: return
        // Fetches only near the end of the list: with 20 posters, index 14 or higher triggers a
        // load, while 13 does not.
        if (lastVisible < postersState.value.size - 6) return
        // A load already running, a finished or failed paging, or an empty list blocks the
        // request.
        if (loadingState.value || endReached.value || errorState.value || postersState.value.isEmpty()) return

        loadingState.value = true
        val nextPage = pager.intValue + 1
        val payload = runCatching {
            repository.fetchPosters(genreId, query, nextPage)
        }.onFailure {
            if (it is CancellationException) {
                loadingState.value = false
                throw it
            }
        }.getOrDefault(emptyList())
        // An empty page or a failed request sets errorState, which blocks later loads. The page
        // number is left unchanged.
        if (payload.isEmpty()) {
            errorState.value = true
        } else {
            postersState.value = postersState.value + payload
            pager.intValue = nextPage
        }
        loadingState.value = false
        return
    }

    override suspend fun emit(value: Int?) {
        this.loadNextPage(value)
    }
}
