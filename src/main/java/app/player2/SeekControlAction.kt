/*
 * Turns a gesture on a player control into a seek or a play toggle and ignores the Offset. Nothing
 * happens while PlayerUtils reports input locked through controlsVisible. Seeks go through
 * PlayerUtils.seekBy with the shared position, duration and offset states, then record the
 * direction and increase the press counter.
 */
package app.player2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.media3.exoplayer.ExoPlayer

class SeekControlAction(
    val direction: Int,
    val controlsVisible: MutableState<Boolean>,
    val player: ExoPlayer,
    val currentPosition: MutableState<Long>,
    val duration: MutableState<Long>,
    val totalSeekOffsetMs: MutableState<Long>,
    val seekBackWasPressed: MutableState<Boolean>,
    val skipButtonPressCount: MutableState<Int>,
    val isPlaying: MutableState<Boolean>,
) : Function1<Offset, Unit> {
    override fun invoke(offset: Offset) {
        if (PlayerUtils.isInputLocked(controlsVisible)) {
            return
        }

        val pressCount = skipButtonPressCount
        // isBackVisible writes to seekBackWasPressed: a back seek sets it to true, a forward seek
        // to false.
        val isBackVisible = seekBackWasPressed
        // Direction 0 seeks back, 2 seeks forward, anything else toggles playback
        when (direction) {
            0 -> {
                PlayerUtils.seekBy(
                    player,
                    currentPosition,
                    duration,
                    totalSeekOffsetMs,
                    -10000L
                )
                isBackVisible.value = true
                // The counter is read through getSkipPressCount before adding one, so a reported 2
                // becomes 3; both seek directions share it.
                pressCount.value = PlayerUtils.getSkipPressCount(pressCount) + 1
            }
            2 -> {
                PlayerUtils.seekBy(
                    player,
                    currentPosition,
                    duration,
                    totalSeekOffsetMs,
                    10000L
                )
                isBackVisible.value = false
                pressCount.value = PlayerUtils.getSkipPressCount(pressCount) + 1
            }
            else -> {
                // Toggling leaves the seek direction flag and the press counter as they are.
                PlayerUtils.togglePlayback(player, isPlaying)
            }
        }
    }
}
