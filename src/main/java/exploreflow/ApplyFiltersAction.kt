/*
 * Runs one explore load for a given filter set, using the view model's repository and current
 * page, and publishes the outcome to stateHolder. It first marks a loaded screen as loading (or
 * falls back to the initial state), then picks the fetch by category, wraps the items or a failure
 * in a state, and writes that state only if the view model still holds this exact filters object.
 */
package exploreflow

import app.api.CombinedLoader
import app.api.ItemOrderComparator
import app.api.MediaCategory
import com.solbetra.app.ui.explore.ExploreFilters
import com.solbetra.app.ui.explore.ExploreViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/** Loads the explore page for [filters]; an answer for filters since replaced is dropped. */
class ApplyFiltersAction(val viewModel: ExploreViewModel, val filters: ExploreFilters) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Keeping the old items with loading = true lets the spinner follow the current list; any
        // other state, initial or failed, goes back to InitialExploreState.
        viewModel.stateHolder.value = (viewModel.stateHolder.value as? ExploreLoaded)?.copy(loading = true) ?: InitialExploreState
        val repository = viewModel.repository
        val page = viewModel.page
        val genreId = filters.genre?.id
        val state = try {
            val items = when (filters.category) {
                MediaCategory.MOVIES -> repository.fetchItems("movie", genreId, filters.yearFrom, filters.yearTo, page)
                MediaCategory.SERIES -> repository.fetchItems("tv", genreId, filters.yearFrom, filters.yearTo, page)
                else -> if (genreId == null) {
                    // Any other category with no genre uses CombinedLoader in the caller's scope;
                    // with a genre, the movie and tv pages are fetched one after the other, joined
                    // and sorted by ItemOrderComparator(0).
                    CombinedLoader(repository, filters.yearFrom, filters.yearTo, page).load(scope)
                } else {
                    (repository.fetchItems("movie", genreId, filters.yearFrom, filters.yearTo, page) +
                        repository.fetchItems("tv", genreId, filters.yearFrom, filters.yearTo, page)).sortedWith(ItemOrderComparator(0))
                }
            }
            ExploreLoaded(items)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that cancelling the coroutine is not turned into
            // ExploreFailed.
            throw e
        } catch (e: Exception) {
            ExploreFailed
        }
        // This is an identity check: a newer load puts another filters object on the view model,
        // so this stale answer is dropped even when the two filter sets are equal in value.
        if (viewModel.filters === filters) viewModel.stateHolder.value = state
    }
}
