/*
 * Loads movie and TV items for the same year range and page at the same time, then returns them as
 * one list ordered by popularity, highest first.
 */
package app.api

import com.solbetra.app.network.TmdbItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class CombinedLoader(
    private val repository: DetailRepository,
    private val yearFrom: Int?,
    private val yearTo: Int?,
    private val page: Int
) {
    suspend fun load(scope: CoroutineScope): List<TmdbItem> {
        val movieDeferred = scope.async { repository.fetchItems("movie", null, yearFrom, yearTo, page) }
        val tvDeferred = scope.async { repository.fetchItems("tv", null, yearFrom, yearTo, page) }
        // Both requests already run in the scope; an exception from either surfaces at its await.
        // Items with null popularity count as 0.0.
        return (movieDeferred.await() + tvDeferred.await()).sortedWith(ItemOrderComparator(0))
    }
}
