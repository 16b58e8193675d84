/*
 * Copies ExoPlayer state into Compose state every 250 ms in an endless loop that ends only when
 * the coroutine is cancelled.
 */
package app.player2

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import androidx.compose.runtime.MutableState

class PlaybackStatePoller(
    val player: ExoPlayer,
    val isPlaying: MutableState<Boolean>,
    val isBuffering: MutableState<Boolean>,
    val totalBufferedDurationMs: MutableState<Long>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Polls the player every 250 ms until the coroutine is cancelled
        while (true) {
            // A failed read is swallowed so the loop continues; cancellation is still seen at the
            // delay below.
            runCatching {
                // A buffering stall counts as playing when playWhenReady is set, so
                // STATE_BUFFERING with playWhenReady true gives true even though isPlaying is
                // false.
                val playing = player.isPlaying ||
                    (player.playWhenReady && player.playbackState == Player.STATE_BUFFERING)
                isPlaying.value = playing
                isBuffering.value = player.playbackState == Player.STATE_BUFFERING
                totalBufferedDurationMs.value = player.bufferedPosition.coerceAtLeast(0L)
            }
            delay(250)
        }
    }
}
