/*
 * This suspending block has PlayerUtils.loadEpisodes load a single episode of the current season.
 * It hands over the title identity, the player, the track selector and many Compose states, which
 * the loader reads or updates. Apart from that request, the block keeps no state of its own.
 */
package app.player2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.solbetra.app.network.TmdbEpisode
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the sources for the given episode of the season held in [seasonState].
 */
class EpisodeTrackCoroutine(
    private val episode: TmdbEpisode,
    private val seasonState: MutableState<*>,
    private val titleKey: String,
    private val titleId: Int,
    private val subtitleLanguages: String,
    private val watchedKeys: Set<*>,
    private val onNext: MutableState<*>,
    private val availableSources: MutableState<*>,
    private val immersiveMode: MutableState<*>,
    private val nightMode: MutableState<*>,
    private val context: Context,
    private val playbackSpeedMultiplier: MutableState<*>,
    private val pipSupported: MutableState<*>,
    private val timeShiftAvailable: MutableState<*>,
    private val interactive: MutableState<*>,
    private val onPrefetch: MutableState<*>,
    private val player: ExoPlayer,
    private val trackSelector: DefaultTrackSelector,
    private val loadErrorState: MutableState<*>,
    private val liveEnabledState: MutableState<*>,
    private val liveEpisodes: MutableState<*>,
    private val liveLoadingIds: MutableState<*>,
    private val selectedLiveId: MutableState<*>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The season is read when the coroutine runs, not when it is built, so a season change
        // made before it starts is used.
        val season = PlayerUtils.seasonNumber(seasonState)
        val episodeNumber = episode.episode_number
        // The request list holds one season and episode pair, so season 2, episode 5 is sent as
        // listOf(2 to 5).
        PlayerUtils.loadEpisodes(
            titleKey, titleId, subtitleLanguages, watchedKeys, seasonState,
            onNext, availableSources, immersiveMode, nightMode, context,
            playbackSpeedMultiplier, pipSupported, timeShiftAvailable, interactive, onPrefetch,
            player, trackSelector, loadErrorState, liveEnabledState, liveEpisodes,
            liveLoadingIds, selectedLiveId, listOf(season to episodeNumber)
        )
    }
}
