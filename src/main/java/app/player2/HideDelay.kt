/*
 * Waits 650 ms, then sets the given flag to false.
 */
package app.player2

import androidx.compose.runtime.MutableState

suspend fun HideDelay(
    state: MutableState<Boolean>
) {
    kotlinx.coroutines.delay(650)
    state.value = false
}
