/*
 * Builds the home screen's data by starting one async job per section in the caller's scope and
 * then awaiting each into a single HomeLoad. The isSeries flag switches most sections between
 * genre queries and the standard repository lists. Several sections delegate to loader objects,
 * which also receive the stored coroutineScope.
 */
package app.home.feed

import app.api.MediaCategory
import com.solbetra.app.ui.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Loads all home sections concurrently and combines them into one [HomeLoad].
 */
internal class HomeContentAggregator(
    private val isSeries: Boolean,
    private val viewModel: HomeViewModel,
    private val coroutineScope: CoroutineScope,
    private val featuredGenreId: Int,
    private val moviesGenreId: Int,
) {
    /**
     * All eight deferreds start before the first await. A section that throws rethrows when
     * awaited, so no partial HomeLoad is returned.
     */
    suspend operator fun invoke(scope: CoroutineScope): HomeLoad {
        // When isSeries is set, this slot is filled from a genre query instead of the trending
        // list, though it still lands in trending.
        val trending = scope.async {
            if (isSeries) loadList { viewModel.repository.getByGenre(MediaCategory.MOVIES, 10751, null, 1) }
            else loadList { viewModel.repository.getTrending(1) }
        }
        val popularMovies = scope.async {
            if (isSeries) loadList(FilteredPopularMoviesLoader(viewModel))
            else loadList { viewModel.repository.getPopularMovies(1) }
        }
        val nowPlaying = scope.async(block = NowPlayingLoader(isSeries, viewModel, coroutineScope))
        val popularSeries = scope.async {
            if (isSeries) loadList { viewModel.repository.getByGenre(MediaCategory.SERIES, 10762, null, 1) }
            else loadList { viewModel.repository.getPopularSeries(1) }
        }
        val continueWatching = scope.async(block = ContinueWatchingLoader(viewModel, coroutineScope))
        val classics = scope.async(block = ClassicsLoader(isSeries, viewModel, featuredGenreId, coroutineScope))
        val trash = scope.async {
            // With isSeries set, this section stays empty without calling the repository.
            if (isSeries) emptyList()
            else loadList { viewModel.repository.getByGenre(MediaCategory.MOVIES, 27, moviesGenreId, 1) }
        }
        val freeArea = scope.async(block = FreeAreaLoader(isSeries, viewModel, coroutineScope))

        // Awaiting in declaration order costs nothing extra, because every job is already running.
        // Total time follows the slowest section, not the sum of all of them.
        return HomeLoad(
            trending = trending.await(),
            popularMovies = popularMovies.await(),
            nowPlaying = nowPlaying.await(),
            popularSeries = popularSeries.await(),
            continueWatching = continueWatching.await(),
            classics = classics.await(),
            trash = trash.await(),
            freeArea = freeArea.await(),
        )
    }
}
