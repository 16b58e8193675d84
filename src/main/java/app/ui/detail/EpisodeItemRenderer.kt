/*
 * Draws one episode row of a season list. It works out the episode's watch progress, its selection
 * flags and its download state, then passes them with click, play and download actions to
 * renderEpisodeCard inside a padded box, followed by an 8 dp spacer. Progress comes from the
 * series progress data and the selection flags from DetailUiState. Download state comes from the
 * shared downloads map and entry list, both keyed by the id that OfflineDownloader.contentKey
 * builds from language, media id, season and episode.
 */
package app.ui.detail

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.offline.DownloadEntry
import app.offline.OfflineDownloader
import app.player2.PlayerSetupAction
import com.solbetra.app.network.TmdbEpisode
import kotlinx.coroutines.CoroutineScope

internal class EpisodeItemRenderer(
    val episodes: List<TmdbEpisode>,
    val progressState: SeriesProgress,
    val seasonNumber: Int,
    val uiState: DetailUiState,
    val onEpisodeClick: Function1<TmdbEpisode, Unit>,
    val downloads: SnapshotStateMap<String, Boolean>,
    val loadingState: MutableState<Boolean>,
    val onSources: Function0<Unit>,
    val renderer: Function4<Any?, Any?, Any?, Any?, Any?>,
    val showTitle: String,
    val imagePath: String,
    val episodesState: MutableState<List<DownloadEntry>>,
    val language: String,
    val scope: CoroutineScope,
    val context: Context,
) {
    @Composable
    operator fun invoke(value: LazyItemScope, index: Int) {
            val episode = episodes[index]
            var phase = 0f
            val padded = Modifier.padding(horizontal = 16.dp)
            Box(padded) {
            val episodeNumber = episode.episode_number
            val state = progressState
            val seasonNumber = seasonNumber
            // Keys in the watched set take the form season:episode, so season 2 episode 5 is 2:5.
            val key = "$seasonNumber:$episodeNumber"
            val watched = state.watched
            // Watched episodes count as fully played; otherwise use the saved position.
            if (!watched.contains(key)) {
                val entry = state.entries.firstOrNull { it.season == seasonNumber && it.episode == episodeNumber }
                if (entry != null && entry.duration_seconds > 0) {
                    // Progress is position divided by duration, clamped to 0..1: 1800 of 2400
                    // seconds gives 0.75, and a position past the end gives 1. An entry with zero
                    // duration leaves phase at 0, which avoids dividing by zero.
                    phase = (entry.position_seconds.toFloat() / entry.duration_seconds).coerceIn(0f, 1f)
                }
            } else {
                phase = 1f
            }
            val completed = watched.contains("$seasonNumber:${episode.episode_number}")
            val focused = uiState.selectedEpisode == episode.episode_number
            // Both flags need the chosen item to belong to the season being shown; the second one
            // also needs multi to be set.
            val selected = uiState.selectedSeason == uiState.currentSeason && uiState.selectedItem == episode.episode_number
            val canPlay = uiState.multi && uiState.selectedSeason == uiState.currentSeason && uiState.selectedItem == episode.episode_number
            episode.episode_number
            // isLocked receives the inverse of loadingState.value.
            val playable = !loadingState.value
            // If there is no source-episode set, every episode counts as enabled; if there is one,
            // only the episodes listed in it do.
            val isDownloadRequested = uiState.sourceEpisodes?.let { available -> episode.episode_number in available } ?: true
            val onClick = onEpisodeClick
            // The lambda is remembered per click handler and episode, so the card gets the same
            // lambda across recompositions until either of them changes.
            val client = remember(onClick, episode) { { onClick.invoke(episode) } }
            val playAction = EpisodePlayAction(uiState, episode, onSources, renderer, seasonNumber, showTitle, imagePath, loadingState)
            // Finds the saved download whose id matches this episode's content key, or returns
            // null.
            val downloadEntry = episodesState.value.firstOrNull {
                it.id == OfflineDownloader.contentKey(language, uiState.mediaId, seasonNumber, episode.episode_number)
            }
            val contentKey = OfflineDownloader.contentKey(language, uiState.mediaId, seasonNumber, episode.episode_number)
            // A key missing from downloads counts as not downloading.
            val isDownloading = downloads[contentKey] == true
            // onDownload is non-null only while loadingState.value is true, which is when
            // isLocked is false.
            val onDownload = takeIf { loadingState.value }?.let {
                PlayerSetupAction(seasonNumber, episode, downloads, uiState, scope, language, episodesState, context, showTitle, imagePath)
            }
            renderEpisodeCard(
                episode = episode,
                progress = phase,
                isWatched = completed,
                isExpanded = focused,
                isFocused = selected,
                isLoading = canPlay,
                isLocked = playable,
                isEnabled = isDownloadRequested,
                onToggleExpand = client,
                onPlay = playAction,
                download = downloadEntry,
                isSearching = isDownloading,
                onDownload = onDownload,
            )
            }
            Spacer(Modifier.height(8.dp))
    }
}
