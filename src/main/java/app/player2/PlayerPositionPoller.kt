/*
 * Loops every 400 ms until its coroutine is cancelled, copying the player's position and duration
 * into the state holders only while playback is not paused.
 */
package app.player2

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.delay

class PlayerPositionPoller(
    val player: ExoPlayer,
    val pausedFlow: MutableState<Boolean>,
    val positionFlow: MutableState<Long>,
    val durationFlow: MutableState<Long>
) {

    suspend fun run() {
        while (true) {
            if (!pausedFlow.value) {
                positionFlow.value = player.currentPosition.coerceAtLeast(0L)
                val duration = player.duration
                // A duration of zero or less, including C.TIME_UNSET, leaves the last known
                // duration in place.
                if (duration > 0L) {
                    durationFlow.value = duration
                }
            }
            delay(400)
        }
    }
}
