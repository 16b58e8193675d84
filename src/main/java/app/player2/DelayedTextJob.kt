/*
 * Requests focus 120 ms after run starts, only when text is present and the enabled state passes
 * isVisible; neither condition is checked again after the delay.
 */
package app.player2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.player2.PlayerUtils.isVisible
import kotlinx.coroutines.delay

class DelayedTextJob(
    val textFlow: MutableState<String?>,
    val enabledFlow: MutableState<Boolean>,
    val focusRequester: FocusRequester
) {

    suspend fun run() {
        if (textFlow.value == null || !isVisible(enabledFlow)) {
            return
        }
        delay(120)
        runCatching {
            focusRequester.requestFocus()
        }
    }
}
