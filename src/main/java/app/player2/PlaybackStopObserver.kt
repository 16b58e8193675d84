/*
 * Lifecycle observer that pauses the player when its owner stops and, when both a profile and a
 * token are present, saves watch progress in the background. Position and duration are converted
 * to whole seconds and passed, with the title, season and episode states, to a
 * WatchProgressSaveCoroutine launched on the IO dispatcher.
 */
package app.player2

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import app.api.WatchProgressRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PlaybackStopObserver(
    val tmdbId: Int,
    val currentSeason: MutableState<Int?>,
    val currentEpisode: MutableState<Int?>,
    val currentTitle: MutableState<String>,
    val player: ExoPlayer,
    val profileId: String?,
    val accessToken: String?,
    val mediaType: String,
    val posterPath: String,
    val progressRepository: WatchProgressRepository
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_STOP) {
            player.pause()
            if (profileId != null && accessToken != null) {
                val currentPosition = (player.currentPosition / 1000L).toInt()
                // An unknown duration (C.TIME_UNSET) becomes 0. A duration under one second also
                // truncates to 0, for example 900 / 1000 = 0, and the check below skips the save
                // in both cases.
                val duration = if (player.duration == C.TIME_UNSET) 0 else (player.duration / 1000L).toInt()
                if (duration > 0) {
                    GlobalScope.launch(Dispatchers.IO, block = WatchProgressSaveCoroutine(progressRepository, accessToken, profileId, tmdbId, mediaType, posterPath, currentPosition, duration, currentSeason, currentEpisode, currentTitle))
                }
            }
        }
    }
}
