/*
 * Body of a disposable effect. It builds a PlayerStateListener over the same player and state
 * holders, registers it on the player, and returns a PlayerDisposable holding that player and
 * listener for the effect's disposal.
 */
package app.live

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.exoplayer.ExoPlayer
import app.favorites.PlayerDisposable
import com.solbetra.app.network.LiveStreamOption

class PlayerListenerEffect(
    val player: ExoPlayer,
    val isMuted: MutableState<Boolean>,
    val isPlaying: MutableState<Boolean>,
    val channels: State<List<LiveStreamOption>>,
    val manualIdx: State<Int>,
    val retryKey: State<() -> Unit>
) : (DisposableEffectScope) -> PlayerDisposable {
    override fun invoke(p1: DisposableEffectScope): PlayerDisposable {
        val l =
            PlayerStateListener(
                player,
                isMuted,
                isPlaying,
                channels,
                manualIdx,
                retryKey
            )
        // A new listener instance is created and added each time the effect starts.
        player.addListener(l)
        return PlayerDisposable(
            14,
            player,
            l
        )
    }
}
