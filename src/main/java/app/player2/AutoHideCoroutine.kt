/*
 * Hides the overlay once, four seconds after launch, if it was showing with no menu, no pending
 * back press and playback running at launch.
 */
package app.player2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class AutoHideCoroutine(
    val topBarVisible: MutableState<Boolean>,
    val menu: MutableState<PlaybackState?>,
    val backPressedOnce: MutableState<Boolean>,
    val isPlaying: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Hides the overlay after four seconds while playing with no menu open
        if (PlayerUtils.isOverlayVisible(topBarVisible)
            && menu.value == PlaybackState.NONE
            && !backPressedOnce.value && isPlaying.value) {
            // The conditions are not checked again after this wait; only cancelling the coroutine
            // during the delay stops the hide.
            delay(4000)
            PlayerUtils.setOverlayVisible(topBarVisible, false)
        }
    }
}
