/*
 * Every 200 ms, until cancelled, it matches the loaded cues against the player position. It
 * publishes their joined text and whether any active cue has top set. When it is off or no cues
 * are loaded, it clears the text once.
 */
package app.player2

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.delay

class SubtitleCueUpdater(
    val player: ExoPlayer,
    val enabledFlow: MutableState<Boolean>,
    val cuesFlow: MutableState<List<SubtitleCue>>,
    val offsetFlow: MutableState<Long>,
    val textFlow: MutableState<String?>,
    val hasCueFlow: MutableState<Boolean>
) {

    suspend fun run() {
        while (true) {
            if (isOnlineSubtitleEnabled(enabledFlow) && cuesFlow.value.isNotEmpty()) {
                // Subtracting the offset delays cues: at position 10000 ms with an offset of 500,
                // cues covering 9500 ms are shown.
                val currentPosition = player.currentPosition - getSubtitleOffset(offsetFlow)
                // Start is inclusive and end exclusive, so at the end time of one cue and the
                // start time of the next, only the next cue is active.
                val activeCues = cuesFlow.value.filter { cue ->
                    currentPosition >= cue.startMs && currentPosition < cue.endMs
                }
                // When no cue is active the text becomes null, not an empty string.
                textFlow.value = activeCues.takeIf(List<SubtitleCue>::isNotEmpty)?.joinToString("\n") { cue ->
                    cue.text
                }
                hasCueFlow.value = activeCues.any { cue ->
                    cue.top
                }
            } else if (textFlow.value != null) {
                textFlow.value = null
            }
            delay(200)
        }
    }
}
