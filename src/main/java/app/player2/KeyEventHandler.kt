/*
 * Filters Compose key events for the player and returns whether each one is consumed, so it can
 * serve as a key handler function. Keys outside PictureInPictureHelper.handledKeys pass straight
 * through, and any other key down first shows the controls. While a seek is pending, keys only
 * drive the seek overlay. Otherwise media keys control the player directly, and the remaining keys
 * act only when no panel, subtitle or episode list is open. Actions fire on key down, but many key
 * ups are also consumed so that they do not reach other handlers.
 */
package app.player2

import android.view.KeyEvent as NativeKeyEvent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.media3.exoplayer.ExoPlayer

class KeyEventHandler(
    private val player: ExoPlayer,
    private val controlsVisible: MutableState<Boolean>,
    private val showControls: MutableState<List<String>>,
    private val seekPending: MutableState<Boolean>,
    private val seekOverlay: MutableState<Boolean>,
    private val menuVisible: MutableState<Boolean>,
    private val seekBackAction: MutableState<String>,
    private val seekForwardAction: MutableState<String>,
    private val seekTarget: MutableState<String>,
    private val playerState: MutableState<PlaybackStatus>,
    private val subtitleUrl: MutableState<String?>,
    private val episodesShown: MutableState<String?>,
    private val isPlaying: MutableState<Boolean>,
    private val wasHandled: MutableState<Boolean>,
) : (KeyEvent) -> Boolean {
    override fun invoke(ev: KeyEvent): Boolean {
        val keyCode = ev.nativeKeyEvent.keyCode
        // Unlisted keys return false here, before any state is touched, so they reach other
        // handlers unchanged.
        if (Key(ev.nativeKeyEvent.keyCode) !in PictureInPictureHelper.handledKeys) return false
        if (ev.type == KeyEventType.KeyDown) {
            controlsVisible.value = true
            PictureInPictureHelper.registerInteraction(showControls)
        }
        // In pending-seek mode only the overlay and the keys z0.a_2.g and z0.a_2.j are acted on,
        // and those two keys leave the mode and open the menu.
        if (PictureInPictureHelper.isSeekPending(seekPending)) {
            if (ev.type == KeyEventType.KeyDown) seekOverlay.value = true
            if (ev.type == KeyEventType.KeyDown && (Key(ev.nativeKeyEvent.keyCode) == z0.a_2.g || Key(ev.nativeKeyEvent.keyCode) == z0.a_2.j)) {
                seekPending.value = false; menuVisible.value = true
                PictureInPictureHelper.registerInteraction(showControls)
            }
            // Every key in this mode is consumed except z0.a_2.b, which falls through.
            return Key(ev.nativeKeyEvent.keyCode) != z0.a_2.b
        }
        when (keyCode) {
            // This check comes before the panel check below, so media keys work even with a panel
            // open. Seeks step by 10000 ms, which is ten seconds either way.
            NativeKeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> { if (ev.type == KeyEventType.KeyDown) PictureInPictureHelper.togglePlayback(player, showControls); return true }
            NativeKeyEvent.KEYCODE_MEDIA_PLAY -> { if (ev.type == KeyEventType.KeyDown) player.play(); return true }
            NativeKeyEvent.KEYCODE_MEDIA_PAUSE -> { if (ev.type == KeyEventType.KeyDown) player.pause(); return true }
            NativeKeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> { if (ev.type == KeyEventType.KeyDown) PictureInPictureHelper.seekBy(player, seekBackAction, seekForwardAction, seekTarget, 10000L); return true }
            NativeKeyEvent.KEYCODE_MEDIA_REWIND -> { if (ev.type == KeyEventType.KeyDown) PictureInPictureHelper.seekBy(player, seekBackAction, seekForwardAction, seekTarget, -10000L); return true }
        }
        // Other keys are only handled while no panel, subtitle or episode list is open.
        if (playerState.value != PlaybackStatus.NONE || subtitleUrl.value != null || PictureInPictureHelper.isEpisodesShown(episodesShown)) return false
        // With the menu showing and playback stopped, keys are left unhandled.
        if (PictureInPictureHelper.isMenuVisible(menuVisible) && !isPlaying.value) return false
        // Key ups that get this far are consumed without any action, so each press acts only once.
        if (ev.type != KeyEventType.KeyDown) return true
        val key = Key(ev.nativeKeyEvent.keyCode)
        when {
            // These four keys toggle playback, show the menu and set wasHandled.
            key == z0.a_2.g || key == z0.a_2.j || key == z0.a_2.n || key == z0.a_2.i -> {
                PictureInPictureHelper.togglePlayback(player, showControls); menuVisible.value = true
                PictureInPictureHelper.registerInteraction(showControls); wasHandled.value = true; return true
            }
            key == z0.a_2.e -> {
                PictureInPictureHelper.seekBy(player, seekBackAction, seekForwardAction, seekTarget, -10000L); return true
            }
            key == z0.a_2.f -> {
                PictureInPictureHelper.seekBy(player, seekBackAction, seekForwardAction, seekTarget, 10000L); return true
            }
            key == z0.a_2.c || key == z0.a_2.d -> { menuVisible.value = true; PictureInPictureHelper.registerInteraction(showControls); wasHandled.value = true; return true }
            else -> return false
        }
    }
}
