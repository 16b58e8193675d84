/*
 * Loads sources only when the current list is empty, then sets the playback status to SOURCES.
 */
package app.player2

import androidx.compose.runtime.MutableState

suspend fun SourceRefresher(
    sources: MutableState<List<*>>, title: String, year: Int, imdbId: MutableState<String?>,
    sourcesLoading: MutableState<Boolean>, torrents: MutableState<List<*>>,
    showSourcePicker: MutableState<Boolean>, sourcesFetchedOnce: MutableState<Boolean>,
    matchTokens: MutableState<List<String>>, playbackStatus: MutableState<PlaybackStatus>,
    statusDetail: MutableState<String?>
) {
    // A list that is not empty skips loading, so a repeat refresh only updates the status. The
    // status update runs after the load call returns.
    if (sources.value.isEmpty()) {
        PlayerUtils.loadSources(title = title, year = year, imdbId = imdbId, sourcesLoading = sourcesLoading, torrents = torrents, sources = sources, showSourcePicker = showSourcePicker, sourcesFetchedOnce = sourcesFetchedOnce, matchTokens = matchTokens)
    }
    PlayerUtils.updateStatus(playbackStatus = playbackStatus, statusDetail = statusDetail, status = PlaybackStatus.SOURCES)
}
