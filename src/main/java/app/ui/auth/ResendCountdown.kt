/*
 * Waits one second and lowers a positive counter by one; a counter at zero or below is left
 * unchanged.
 */
package app.ui.auth

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

internal suspend fun ResendCountdown(counter: MutableIntState) {
    if (counter.intValue > 0) {
        delay(1000)
        counter.intValue = counter.intValue - 1
    }
}
