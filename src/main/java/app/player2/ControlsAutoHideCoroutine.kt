/*
 * Hides the player controls after a fixed wait by running as a coroutine body that sets the shared
 * visibility flag to false.
 */
package app.player2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ControlsAutoHideCoroutine(

    private val controlsVisible: MutableState<Boolean>

) : suspend (CoroutineScope) -> Unit {


    override suspend operator fun invoke(scope: CoroutineScope) {
        // Auto-hide após 2.5s
        if (!controlsVisible.value) return
        delay(2_500)
        controlsVisible.value = false
    }
}
