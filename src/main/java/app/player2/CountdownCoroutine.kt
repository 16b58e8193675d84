/*
 * Counts countdownSeconds down from delaySeconds once per second and then calls onNavigateNext,
 * but only if autoHideLocked is FallbackCountdown at launch.
 */
package app.player2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class CountdownCoroutine(
    val delaySeconds: Int,
    val onNavigateNext: () -> Unit,
    val autoHideLocked: MutableState<CountdownState?>,
    val countdownSeconds: MutableIntState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The state is checked only here; a later change does not stop the loop, only cancellation
        // does.
        if (autoHideLocked.value != CountdownState.FallbackCountdown) {
            return
        }
        // With delaySeconds at zero or below, the loop is skipped and navigation happens at once.
        countdownSeconds.intValue = delaySeconds
        // Counts down once per second, then moves on
        while (countdownSeconds.intValue > 0) {
            delay(1000)
            countdownSeconds.intValue = countdownSeconds.intValue - 1
        }
        onNavigateNext()
    }
}
