/*
 * Starts episode playback from a no-argument callback. When invoked, it resets the playback status
 * and launches EpisodeTrackCoroutine on the main thread. The coroutine receives the episode, the
 * show details, the player, the track selector and all the UI state holders.
 */
package app.player2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.solbetra.app.network.TmdbEpisode
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Zero-argument callback that starts playback of one episode unless skipLaunch is set. Every state
 * holder is handed unchanged to EpisodeTrackCoroutine.
 */
class PlayerLaunchAction(
    private val skipLaunch: Boolean,
    private val statusState: MutableState<PlaybackStatus>,
    private val episode: TmdbEpisode,
    private val languageState: MutableState<*>,
    private val showId: String,
    private val seasonNumber: Int,
    private val showTitle: String,
    private val episodeIds: Set<*>,
    private val progressState: MutableState<*>,
    private val durationState: MutableState<*>,
    private val controlsState: MutableState<*>,
    private val speedState: MutableState<*>,
    private val context: Context,
    private val playerState: MutableState<*>,
    private val selectorState: MutableState<*>,
    private val audioState: MutableState<*>,
    private val videoState: MutableState<*>,
    private val subtitleState: MutableState<*>,
    private val player: ExoPlayer,
    private val trackSelector: DefaultTrackSelector,
    private val visibleState: MutableState<*>,
    private val indexState: MutableState<*>,
    private val bufferingState: MutableState<*>,
    private val qualityState: MutableState<*>,
    private val positionState: MutableState<*>,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // When skipLaunch is true, the call does nothing at all, not even the status reset.
        if (!skipLaunch) {
            // The status is set to NONE synchronously, before the coroutine is scheduled, so the
            // UI sees the reset even if the coroutine starts later.
            statusState.value = PlaybackStatus.NONE
            // A new MainScope is created on each call and not kept. The launched job therefore
            // cannot be cancelled through this class, and repeated invocations start independent
            // coroutines.
            MainScope().launch(
                block = EpisodeTrackCoroutine(
                    episode, languageState, showId, seasonNumber, showTitle, episodeIds, progressState,
                    durationState, controlsState, speedState, context, playerState, selectorState, audioState,
                    videoState, subtitleState, player, trackSelector, visibleState, indexState, bufferingState,
                    qualityState, positionState
                )
            )
        }
    }
}
