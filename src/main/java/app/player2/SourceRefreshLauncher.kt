/*
 * Holds source-list state and, each time it is invoked, runs SourceRefresher in a new MainScope
 * coroutine without waiting for it.
 */
package app.player2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class SourceRefreshLauncher(
    private val sources: MutableState<List<*>>,
    private val title: String,
    private val year: Int,
    private val imdbId: MutableState<String?>,
    private val sourcesLoading: MutableState<Boolean>,
    private val torrents: MutableState<List<*>>,
    private val showSourcePicker: MutableState<Boolean>,
    private val sourcesFetchedOnce: MutableState<Boolean>,
    private val matchTokens: MutableState<List<String>>,
    private val playbackStatus: MutableState<PlaybackStatus>,
    private val statusDetail: MutableState<String?>
) : () -> Unit {

    override operator fun invoke() {
        // invoke returns at once, and the refresh finishes later on the main dispatcher.
        MainScope().launch {
            SourceRefresher(sources, title, year, imdbId, sourcesLoading, torrents, showSourcePicker, sourcesFetchedOnce, matchTokens, playbackStatus, statusDetail)
        }
    }
}
