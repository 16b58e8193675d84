package app.media

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

/** Removes a listener from its player when the effect that added it leaves the composition. */
class ListenerDisposable(
    val scope: DisposableEffectScope,
    val player: ExoPlayer,
    val listener: Player.Listener,
    val kind: Int
) : DisposableEffectResult {
    override fun dispose() {
        player.removeListener(listener)
    }
}
