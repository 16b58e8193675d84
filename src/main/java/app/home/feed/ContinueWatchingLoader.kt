package app.home.feed

import com.solbetra.app.network.WatchProgressEntry
import com.solbetra.app.ui.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The titles with saved progress; playable sources for them are then looked up and cached in
 * [coroutineScope], without holding up the feed.
 */
internal class ContinueWatchingLoader(
    private val viewModel: HomeViewModel,
    private val coroutineScope: CoroutineScope,
) : suspend (CoroutineScope) -> List<Any> {
    override suspend fun invoke(scope: CoroutineScope): List<Any> {
        val entries = loadList {
            viewModel.watchProgressRepository.loadContinueWatching(viewModel.apiKey, viewModel.profileId)
        }.filterIsInstance<WatchProgressEntry>()
        coroutineScope.launch { ContinueWatchingCacheFiller(entries, viewModel).fill() }
        return entries
    }
}
