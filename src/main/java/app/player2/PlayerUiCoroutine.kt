/*
 * Wires tap gestures on the player surface. A double tap goes to a seek action built from the
 * player and seven of the shared states, and a single tap goes to a controls handler. The states
 * arrive untyped and are cast to concrete types only when the handlers are built. state0 and
 * state6 are passed to both handlers, so each handler sees the other's writes to them.
 */
package app.player2

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.media3.exoplayer.ExoPlayer

@Suppress("UNCHECKED_CAST")
class PlayerUiCoroutine(

    private val index: Int,

    private val state0: MutableState<Any?>,

    private val player: ExoPlayer,

    private val state1: MutableState<Any?>,

    private val state2: MutableState<Any?>,

    private val state3: MutableState<Any?>,

    private val state4: MutableState<Any?>,

    private val state5: MutableState<Any?>,

    private val state6: MutableState<Any?>,

    private val state7: MutableState<Any?>,

    private val state8: MutableState<Any?>,

    private val state9: MutableState<Any?>,

    private val state10: MutableState<Any?>

) : suspend (PointerInputScope) -> Unit {


    override suspend operator fun invoke(scope: PointerInputScope) {
        // The casts are unchecked because of type erasure, so a state holding another type fails
        // only where its value is later read. The call keeps listening for taps until the pointer
        // scope is cancelled.
        scope.detectTapGestures(
            onDoubleTap = SeekControlAction(
                index,
                state0 as MutableState<Boolean>,
                player,
                state1 as MutableState<Long>,
                state2 as MutableState<Long>,
                state3 as MutableState<Long>,
                state4 as MutableState<Boolean>,
                state5 as MutableState<Int>,
                state6 as MutableState<Boolean>
            ),
            onTap = ControlsActionHandler(
                state0,
                state7,
                state8,
                state9,
                state10,
                state6,
                0
            )
        )
    }
}
