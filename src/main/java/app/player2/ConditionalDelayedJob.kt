/*
 * Requests focus after a 120 ms pause, but only when the enabled and visible states pass their
 * checks as run starts; they are not checked again after the delay.
 */
package app.player2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.player2.PlayerUtils.isEnabled
import app.player2.PlayerUtils.isVisible
import kotlinx.coroutines.delay

class ConditionalDelayedJob(
    val enabledFlow: MutableState<Boolean>,
    val visibleFlow: MutableState<Boolean>,
    val focusRequester: FocusRequester
) {

    suspend fun run() {
        if (!isEnabled(enabledFlow) || !isVisible(visibleFlow)) {
            return
        }
        delay(120)
        // Any failure from requestFocus is caught and dropped, so it never reaches the caller.
        runCatching {
            focusRequester.requestFocus()
        }
    }
}
