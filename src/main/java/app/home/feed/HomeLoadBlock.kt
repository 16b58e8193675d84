package app.home.feed

import app.api.MediaCategory
import app.profile.ProfileStore
import com.solbetra.app.network.WatchProgressEntry
import com.solbetra.app.ui.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the home feed of the active profile into the view model: every section at once, then the
 * rows in the order the screen shows them. A feed with no title at all is an error.
 */
internal class HomeLoadBlock(
    private val viewModel: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.homeState.value = HomeUiState.Loading
        val isKids = ProfileStore.activeProfileFlow.value?.kids == true
        val load = HomeContentAggregator(isKids, viewModel, scope, 10751, 27)(scope)
        val rows = listOf(
            HomeRow("Em alta", load.trending, "movie", isRanked = true),
            HomeRow("Filmes populares", load.popularMovies, "movie", exploreLink = HomeRowExploreLink(MediaCategory.MOVIES, null, null)),
            HomeRow("Nos cinemas", load.nowPlaying, "movie"),
            HomeRow("Séries populares", load.popularSeries, "tv", exploreLink = HomeRowExploreLink(MediaCategory.SERIES, null, null)),
            HomeRow("Clássicos", load.classics, "movie"),
            HomeRow("Trash", load.trash, "movie", exploreLink = HomeRowExploreLink(MediaCategory.MOVIES, 27, null)),
            HomeRow("Área gratuita", load.freeArea, "movie"),
        ).filter { it.items.isNotEmpty() }
        val continueWatching = load.continueWatching.filterIsInstance<WatchProgressEntry>()
        viewModel.homeState.value =
            if (rows.isEmpty() && continueWatching.isEmpty()) HomeUiState.Error("Não foi possível carregar o início.")
            else HomeUiState.Success(rows, continueWatching)
    }
}
