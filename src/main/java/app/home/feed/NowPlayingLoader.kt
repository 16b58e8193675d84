package app.home.feed

import com.solbetra.app.ui.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope

/** Movies now in cinemas; a kids profile gets those of the kids genres only. */
internal class NowPlayingLoader(
    private val isKids: Boolean,
    private val viewModel: HomeViewModel,
    private val coroutineScope: CoroutineScope,
) : suspend (CoroutineScope) -> List<Any> {
    override suspend fun invoke(scope: CoroutineScope): List<Any> = loadList {
        val movies = viewModel.repository.tmdbService.request(path = "/movie/now_playing", page = 1).results.orEmpty()
        if (isKids) movies.forKids() else movies
    }
}
