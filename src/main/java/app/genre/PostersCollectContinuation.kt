/*
 * Drives poster paging from scrolling. It turns a grid-state reader into a flow and feeds each
 * emitted value to a new PosterPagingCollector built from the shared paging state. The call
 * suspends for as long as collection runs, so it needs a coroutine tied to the screen's lifetime.
 */
package app.genre

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import app.api.DetailRepository
import app.api.MediaCategory
import app.scroll.FirstVisibleItemIndex
import kotlinx.coroutines.CoroutineScope

// Observes the grid's scroll position and hands every visible index to a
// PosterPagingCollector, which loads further pages near the end.
internal suspend fun collectPosters(
    scope: CoroutineScope,
    pagerState: LazyGridState,
    postersState: MutableState<List<Any>>,
    loadingState: MutableState<Boolean>,
    endReached: MutableState<Boolean>,
    errorState: MutableState<Boolean>,
    pager: MutableIntState,
    repository: DetailRepository,
    genreOffset: Int,
    query: MediaCategory,
) {
    // snapshotFlow emits again only when the value it reads changes, so repeated indices never
    // reach the collector.
    val flow = snapshotFlow(FirstVisibleItemIndex(pagerState, 1))
    val collector = PosterPagingCollector(
        scope = scope,
        postersState = postersState,
        loadingState = loadingState,
        endReached = endReached,
        errorState = errorState,
        pager = pager,
        repository = repository,
        genreId = genreOffset,
        query = query,
    )
    // Collection never completes on its own and ends only when the calling coroutine is cancelled.
    flow.collect(collector)
}
