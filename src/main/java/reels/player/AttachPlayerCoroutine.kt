/*
 * Pointer-input block that waits for taps and, on each tap, toggles the player between play and
 * pause through PlayerInteraction variant 0.
 */
package reels.player

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.media3.exoplayer.ExoPlayer

class AttachPlayerCoroutine(val player: ExoPlayer) : suspend (PointerInputScope) -> Unit {
   @Suppress("UNCHECKED_CAST")
   override suspend fun invoke(scope: PointerInputScope) {
      // Um toque alterna entre reproduzir e pausar
      scope.detectTapGestures(onTap = PlayerInteraction(player, 0) as (Offset) -> Unit)
   }
}
