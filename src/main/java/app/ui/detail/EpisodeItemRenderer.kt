package app.ui.detail

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import app.offline.DownloadEntry
import app.offline.OfflineDownloader
import app.player2.PlayerSetupAction
import com.solbetra.app.network.TmdbEpisode
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope

class EpisodeItemRenderer(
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
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(value: LazyItemScope, index: Int, n: Composer, flags: Int) {
        var changedFlags = flags
        // A zero parameter slot gets 4 if value changed or 2 if it did not, so the skip test below
        // can read it.
        if ((changedFlags and 14) == 0) {
            changedFlags = changedFlags or if (n.changed(value)) 4 else 2
        }
        if ((changedFlags and 0x70) == 0) {
            changedFlags = changedFlags or if (n.changed(index)) 32 else 16
        }
        // Skipping happens only when both value and index are unchanged and the composer allows
        // skipping.
        if ((changedFlags and 0x2db) != 0x92 || !n.skipping) {
            val episode = episodes[index]
            n.startReplaceableGroup(-2142992828)
            var phase = 0f
            val padded = Modifier.padding(horizontal = 16.dp)
            n.startReplaceableGroup(733328855)
            val box = rememberBoxMeasurePolicy(Alignment.TopStart, false, n)
            n.startReplaceableGroup(-1323940314)
            val compositeKeyHash = n.currentCompositeKeyHash
            val localMap = n.currentCompositionLocalMap
            val factory = ComposeUiNode.Constructor
            val materializer = modifierMaterializerOf(padded)
            if (n.applier !is Applier<*>) {
                invalidApplier()
            }
            n.startReusableNode()
            if (n.inserting) {
                n.createNode(factory)
            } else {
                n.useNode()
            }
            Updater<ComposeUiNode>(n).set(box, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(n).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            if (n.inserting || n.rememberedValue() != compositeKeyHash) {
                n.updateRememberedValue(compositeKeyHash)
                n.apply(compositeKeyHash, setCompositeKeyHash)
            }
            materializer(SkippableUpdater(n), n, 0)
            n.startReplaceableGroup(2058660585)
            val episodeNumber = episode.episode_number
            val state = progressState
            val seasonNumber = seasonNumber
            // Progress keys use the form "season:episode", so season 2 episode 5 is "2:5".
            val key = "$seasonNumber:$episodeNumber"
            val watched = state.watchedKeys
            // Watched episodes count as fully played; otherwise use the saved position.
            if (!watched.contains(key)) {
                val entry = state.entries.firstOrNull { it.season == seasonNumber && it.episode == episodeNumber }
                // With no entry or a zero duration, phase stays 0. For example, 300 of 1200
                // seconds gives 0.25. The result is clamped to 0..1 in case a saved position
                // exceeds the duration.
                if (entry != null && entry.duration_seconds > 0) {
                    phase = (entry.position_seconds.toFloat() / entry.duration_seconds).coerceIn(0f, 1f)
                }
            } else {
                phase = 1f
            }
            val completed = watched.contains("$seasonNumber:${episode.episode_number}")
            val focused = uiState.selectedEpisode == episode.episode_number
            // Counts only when the season being shown is the one the selection was made in.
            val selected = uiState.selectedSeason == uiState.currentSeason && uiState.selectedItem == episode.episode_number
            val canPlay = uiState.multi && uiState.selectedSeason == uiState.currentSeason && uiState.selectedItem == episode.episode_number
            episode.episode_number
            val playable = !loadingState.value
            // A null sourceEpisodes means the lookup failed or has not run, so every episode
            // counts as requested.
            val isDownloadRequested = uiState.sourceEpisodes?.let { available -> episode.episode_number in available } ?: true
            n.startReplaceableGroup(-555475697)
            val onClick = onEpisodeClick
            val changed = n.changed(onClick) or n.changed(episode)
            var client = n.rememberedValue()
            // The click lambda is rebuilt only when the handler or episode changes. Otherwise the
            // same instance is kept, so the card can skip recomposition.
            if (changed || client === Composer.Empty) {
                client = { onClick.invoke(episode) }
                n.updateRememberedValue(client)
            }
            n.endReplaceableGroup()
            val playAction = EpisodePlayAction(uiState, episode, onSources, renderer, seasonNumber, showTitle, imagePath, loadingState)
            val downloadEntry = episodesState.value.firstOrNull {
                it.id == OfflineDownloader.contentKey(language, uiState.mediaId, seasonNumber, episode.episode_number)
            }
            val contentKey = OfflineDownloader.contentKey(language, uiState.mediaId, seasonNumber, episode.episode_number)
            val isDownloading = downloads[contentKey] == true
            // onDownload is non-null only while loadingState.value is true, which is when
            // hasDownload is false.
            val onDownload = takeIf { loadingState.value }?.let {
                PlayerSetupAction(seasonNumber, episode, downloads, uiState, scope, language, episodesState, context, showTitle, imagePath)
            }
            @Suppress("UNCHECKED_CAST")
            renderEpisodeCard(
                episode = episode,
                watchProgress = phase,
                isWatched = completed,
                isSelected = focused,
                isOnCurrentSeason = selected,
                hasPlayableSource = canPlay,
                hasDownload = playable,
                isDownloadRequested = isDownloadRequested,
                onClick = client as () -> Unit,
                onPlay = playAction,
                download = downloadEntry,
                isDownloading = isDownloading,
                onDownload = onDownload,
                composer = n,
                changed = 0,
                default = 0x8,
            )
            // These closes match the groups and the node opened above, in reverse order.
            n.endReplaceableGroup()
            n.endNode()
            n.endReplaceableGroup()
            n.endReplaceableGroup()
            Spacer(Modifier.height(8.dp), n)
            n.endReplaceableGroup()
        } else {
            n.skipToGroupEnd()
        }
    }
}
