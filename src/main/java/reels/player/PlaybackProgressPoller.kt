package reels.player

import Z.i
import Z.z0_2
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.ranges.coerceIn

class PlaybackProgressPoller(val player: ExoPlayer, val progressState: z0_2) : suspend (CoroutineScope) -> Unit {
   override suspend fun invoke(scope: CoroutineScope) {
      // This only ends when the coroutine is cancelled, which delay responds to.
      while (true) {
         // Duration is non-positive while unknown, so progress stays 0 then.
         val duration: Long = player.duration
         var value = 0.0f
         if (duration > 0L) {
            // For example, position 30000 ms with duration 120000 ms gives 0.25.
            value = (player.currentPosition.toFloat() / duration).coerceIn(0.0f, 1.0f)
         }
         progressState.i(value)
         delay(400L)
      }
   }
}
