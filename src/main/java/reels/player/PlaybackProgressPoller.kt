/*
 * Publishes playback progress as a 0-to-1 fraction into progressState roughly every 400 ms until
 * the coroutine is cancelled.
 */
package reels.player

import androidx.compose.runtime.MutableFloatState
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.ranges.coerceIn

class PlaybackProgressPoller(val player: ExoPlayer, val progressState: MutableFloatState) : suspend (CoroutineScope) -> Unit {
   override suspend fun invoke(scope: CoroutineScope) {
      while (true) {
         val duration: Long = player.duration
         var value = 0.0f
         // ExoPlayer reports an unset, negative duration before media is known, so progress stays
         // 0. For example, 30000 of 120000 ms gives 0.25.
         if (duration > 0L) {
            value = (player.currentPosition.toFloat() / duration).coerceIn(0.0f, 1.0f)
         }
         progressState.floatValue = value
         // delay is where cancellation ends the endless loop.
         delay(400L)
      }
   }
}
