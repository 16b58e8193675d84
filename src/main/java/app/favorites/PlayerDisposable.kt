package app.favorites

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

/** Removes a listener from its player when the effect that added it leaves the composition. */
class PlayerDisposable(val kind: Int, val player: ExoPlayer, val listener: Player.Listener) : DisposableEffectResult {
    override fun dispose() {
        player.removeListener(listener)
    }
}
