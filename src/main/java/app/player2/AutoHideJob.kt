/*
 * Counts down while the player controls are shown and, if they are still visible and playback is
 * not buffering when the count reaches zero, calls PlayerUtils.start with the job's captured
 * states. The class is itself a suspend function of a CoroutineScope, so it can be passed straight
 * to a coroutine launcher. Each run reads and writes the shared MutableState holders and keeps no
 * state of its own. When playback has reached END, the controls are hidden at once with no
 * countdown.
 */
package app.player2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class AutoHideJob(
    val autoHide: Boolean,
    val controlsVisible: MutableState<Boolean>,
    val playbackStatus: MutableState<PlaybackStatus?>,
    val remainingSeconds: MutableState<Int>,
    val isBuffering: MutableState<Boolean>,
    val label: MutableState<*>,
    val sourceState: MutableState<*>,
    val channelName: String,
    val retryLimit: Int,
    val streamUrl: String,
    val availableOptions: Set<String>,
    val speedState: MutableState<*>,
    val context: Context,
    val fullscreenState: MutableState<*>,
    val subtitleState: MutableState<*>,
    val brightnessState: MutableState<*>,
    val lockState: MutableState<*>,
    val menuState: MutableState<*>,
    val player: ExoPlayer,
    val trackSelector: DefaultTrackSelector,
    val sessionState: MutableState<*>,
    val audioState: MutableState<*>,
    val errorState: MutableState<*>,
    val pipState: MutableState<*>,
    val selectedState: MutableState<*>
) : suspend (CoroutineScope) -> Unit {
    /**
     * Ten ticks of one second each, so a run that is never interrupted waits about ten seconds
     * before the final check.
     */
    val countdownStart: Int = 10

    override suspend fun invoke(scope: CoroutineScope) {
        if (!PlayerUtils.isVisible(controlsVisible) || !autoHide) return
        if (playbackStatus.value == PlaybackStatus.END) {
            controlsVisible.value = false
            return
        }
        remainingSeconds.value = countdownStart
        // The loop also ends early once the controls are hidden elsewhere. Because delay is
        // cancellable, cancelling the launching scope stops the run here and skips the final step.
        while (remainingSeconds.value > 0 && PlayerUtils.isVisible(controlsVisible)) {
            delay(1000L); remainingSeconds.value = remainingSeconds.value - 1
        }
        if (PlayerUtils.isVisible(controlsVisible) && !isBuffering.value) {
            PlayerUtils.start(
                label, sourceState, channelName, retryLimit, streamUrl, availableOptions,
                isBuffering, controlsVisible, speedState,
                context, fullscreenState, subtitleState, brightnessState, lockState,
                menuState, player, trackSelector, sessionState,
                audioState, errorState, pipState, selectedState
            )
        }
    }
}
