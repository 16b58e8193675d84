/*
 * Copies ExoPlayer callbacks into Compose state. Buffering and playback changes drive the flag in
 * isMuted through setFlag, isPlaying follows the player, and playback errors run the current retry
 * callback.
 */
package app.live

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.solbetra.app.network.LiveStreamOption

class PlayerStateListener(
    val player: ExoPlayer,
    val isMuted: MutableState<Boolean>,
    val isPlaying: MutableState<Boolean>,
    val channels: State<List<LiveStreamOption>>,
    val manualIdx: State<Int>,
    val retryKey: State<() -> Unit>
) : Player.Listener {

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                // The flag is set only when both the Compose state and the player report not
                // playing.
                if (!isPlaying.value && !player.isPlaying) {
                    setFlag(isMuted, true)
                }
            }

            // READY clears the flag. IDLE, ENDED and any other state leave it as it is.
            Player.STATE_READY -> setFlag(isMuted, false)
            else -> {}
        }
    }

    override fun onIsPlayingChanged(isPlayingI: Boolean) {
        isPlaying.value = isPlayingI
        if (isPlayingI) setFlag(isMuted, false)
    }

    override fun onPlayerError(error: PlaybackException) {
        val list = channels.value
        val idx = manualIdx.value
        // The retry runs only when stream options exist and manualIdx is below the list size.
        // retryKey is read at error time, so the latest callback is used.
        if (list.isNotEmpty() && idx < list.size) {
            val callback = retryKey.value
            callback()
        }
    }
}
