/*
 * Handles the start of a drag gesture. It cancels any pending hide job so the controls stay up
 * during the drag, then labels the gesture and seeds its value from the current level.
 */
package app.player2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.Job

class GestureStartHandler(

    private val mode: Int,

    private val hideJob: MutableState<Job?>,

    private val gestureLabel: MutableState<String>,

    private val brightnessLevel: MutableState<Number>,

    private val volumeLevel: MutableState<Number>,

    private val gestureValue: MutableState<Float>

) : (Offset) -> Unit {


    override operator fun invoke(offset: Offset) {
        hideJob?.value?.cancel(null)
        // Mode 0 selects brightness, and every other mode value selects volume.
        gestureLabel.value = if (mode == 0) "brightness" else "volume"
        gestureValue.value = if (mode == 0) brightnessLevel.value.toFloat() else volumeLevel.value.toFloat()
    }
}
