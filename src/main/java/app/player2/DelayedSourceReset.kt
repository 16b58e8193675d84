/*
 * Waits 700 ms, then sets the given state to null.
 */
package app.player2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun <T> DelayedSourceReset(source: MutableState<T?>) {
    delay(700)
    source.value = null
}
