/*
 * Sets up horizontal drag handling for the seek bar inside a pointer-input scope. run builds four
 * handlers that share the seek callback, the dragging flag, the fraction state and the duration
 * state. It hands them to detectHorizontalDragGestures, which suspends while it processes
 * gestures.
 */
package app.player2

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope

class PlaybackCoroutine(
    private val onSeek: Function2<Any?, Any?, Any?>,
    private val durationState: MutableState<*>,
    private val draggingState: MutableState<*>,
    private val fractionState: MutableFloatState,
    private val seekCallback: SeekCallback,
    private val cancelState: MutableState<*>,
    private val onDrag: () -> Unit,
) {

    // Seek bar gestures: start, end, cancel and horizontal drag
    suspend fun run(scope: PointerInputScope) {
        val onDragStart = DragStartAction(scope, onSeek, durationState as State<*>, draggingState, fractionState, 0)
        val onDragEnd = DragEndAction(seekCallback, onSeek, draggingState, fractionState, durationState as State<*>, 0)
        val onDragCancel = D.t_2(onSeek, draggingState, cancelState)
        val onHorizontalDrag = SwipeStateLambda(scope, onSeek, onDrag, draggingState, fractionState, durationState, 0)
        // The handlers are passed in the order start, end, cancel, then drag, so swapping two of
        // them changes which event triggers each one.
        scope.detectHorizontalDragGestures(onDragStart, onDragEnd, onDragCancel, onHorizontalDrag)
    }
}
