/*
 * After an 80 ms pause, focuses one of two requesters. It picks the active requester when the
 * subtitle mode is anything but NONE. It picks the idle requester when the mode is NONE and the
 * subtitle state passes isSubtitleShown. Both cases also need the enabled state to pass isVisible.
 */
package app.player2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.player2.PlayerUtils.isSubtitleShown
import app.player2.PlayerUtils.isVisible
import kotlinx.coroutines.delay

class ScheduledActionJob(
    val state: MutableState<SubtitleMode>,
    val enabledFlow: MutableState<Boolean>,
    val activeFocusRequester: FocusRequester,
    val subtitleFlow: MutableState<Boolean>,
    val idleFocusRequester: FocusRequester
) {

    suspend fun run() {
        if (state.value != SubtitleMode.NONE && isVisible(enabledFlow)) {
            delay(80)
            runCatching {
                activeFocusRequester.requestFocus()
            }
            return
        }

        if (state.value == SubtitleMode.NONE && isVisible(enabledFlow) && isSubtitleShown(subtitleFlow)) {
            delay(80)
            runCatching {
                idleFocusRequester.requestFocus()
            }
        }
    }
}
