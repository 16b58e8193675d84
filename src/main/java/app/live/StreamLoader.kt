/*
 * Effect body that loads the selected stream option into the ExoPlayer. With no channel or no
 * options, it stops the player and resets both flags. Otherwise it takes the option at manualIdx
 * and skips reloading when the player already has that URL and no retry is pending. In every other
 * case it sets a new media item, prepares it and starts playback.
 */
package app.live

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.solbetra.app.network.LiveChannel
import com.solbetra.app.network.LiveStreamOption
import kotlinx.coroutines.CoroutineScope

class StreamLoader(
    val channel: LiveChannel?,
    val options: List<LiveStreamOption>,
    val player: ExoPlayer,
    val isMuted: MutableState<Boolean>,
    val isPlaying: MutableState<Boolean>,
    val manualIdx: MutableIntState,
    val lastPreparedUrl: MutableState<Boolean>,
    val retryKey: MutableIntState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (channel == null || options.isEmpty()) {
            player.stop()
            setFlag(isMuted, false)
            isPlaying.value = false
            return
        }

        // An out-of-range manualIdx gives null, and the method returns without touching the player
        // or the flags.
        val selectedOption = options.getOrNull(manualIdx.intValue)
        val currentUrl = selectedOption?.url ?: return

        lastPreparedUrl.value = false

        // The player's current media URI is compared as a string with the option URL. Any
        // difference, including having no current item, leads to a reload.
        val activeItemUrl = player.currentMediaItem?.localConfiguration?.uri?.toString()
        val isSameUrl = activeItemUrl == currentUrl
        // alreadyActive is also true for a paused player in READY. Any nonzero retryKey forces a
        // reload even when the URL is the same.
        val alreadyActive = player.playbackState == Player.STATE_READY ||
                player.isPlaying

        // NÃO recarrega se já está com a mesma URL e já está reproduzindo
        if (retryKey.intValue == 0 && isSameUrl && alreadyActive) {
            setFlag(isMuted, false)
            return
        }

        // The flag is raised and isPlaying cleared before loading. PlayerStateListener clears the
        // flag again when the player reaches READY or starts playing.
        setFlag(isMuted, true)
        isPlaying.value = false
        player.setMediaItem(MediaItem.fromUri(currentUrl))
        player.prepare()
        player.playWhenReady = true
    }
}
