/*
 * Waits 120 ms and asks focusRequester for focus, only when stage and hideFlag are set and
 * playbackStatus is NONE, then clears hideFlag so later calls return early.
 */
package app.player2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class AutoHideTask(
    private val stage: MutableState<Boolean>,
    private val hideFlag: MutableState<Boolean>,
    private val playbackStatus: MutableState<PlaybackStatus>,
    private val focusRequester: FocusRequester
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (!stage.value) return
        if (!hideFlag.value) return
        if (playbackStatus.value != PlaybackStatus.NONE) return
        delay(120L)
        // Focus may not be attachable yet; a failure is ignored.
        try {
            focusRequester.requestFocus()
        } catch (e: Throwable) {
        }
        // Cleared even when requestFocus threw.
        hideFlag.value = false
    }
}
