/*
 * Turns taps into a value change, given as a fraction of the element's width, followed by a finish
 * call.
 */
package app.player2

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope

class StateCollector(
    private val onValueChangeFinished: () -> Unit,
    private val onValueChange: (Float) -> Unit,
    private val media: State<Boolean>
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        // Only taps count, and only while media is true. A tap at x 150 on an area 300 pixels wide
        // sends 0.5.
        scope.detectTapGestures(onTap = { offset ->
            if (media.value) {
                onValueChange(offset.x / scope.size.width)
                onValueChangeFinished()
            }
        })
    }
}
