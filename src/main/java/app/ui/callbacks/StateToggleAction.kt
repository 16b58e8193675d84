/*
 * Zero-argument action that changes a single MutableState according to index. It flips booleans,
 * sets player menus, phases and scale modes, or moves between payment steps. The state's current
 * value must have the type that the index expects, otherwise the cast throws. Every index returns
 * Unit except 22, which returns the state's value cast to a list without changing it.
 */
package app.ui.callbacks

import androidx.compose.runtime.MutableState
import app.checkout.PaymentStep
import app.ui.player.PlayerControls
import app.ui.player.PlayerMenu
import app.ui.player.PlayerPhase
import app.ui.player.ScaleMode
import kotlin.jvm.internal.Lambda

class StateToggleAction(val state: MutableState<Any?>, val index: Int) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {

        when (index) {
            0 -> state.value = (state.value as Boolean).not()
            1 -> { val ordinal = (state.value as PlayerMenu).ordinal
                    // Ordinals 4 and 7 go back to MAIN and every other menu closes to NONE, so
                    // reordering PlayerMenu's entries changes which menus these are.
                    state.value = if (ordinal != 4 && ordinal != 7) PlayerMenu.NONE
                    else PlayerMenu.MAIN
            }
            2 -> state.value = true
            // Indices 3 and 4 hand the state itself to PlayerControls, which makes the change.
            3 -> {  state.let { PlayerControls.setFlag(it, false) } }
            4 -> state.let { PlayerControls.updateFlag(it) }
            5 -> state.value = PlayerMenu.NONE
            6 -> state.value = PlayerMenu.MAIN
            7 -> {
                // Cycle to the next mode, wrapping around.
                val entries = ScaleMode.entries
                // Example with three modes: ordinal 2 becomes (2 + 1) % 3 = 0, which wraps back to
                // the first mode.
                state.value = entries[((state.value as ScaleMode).ordinal + 1) % entries.size]
            }
            8 -> state.value = PlayerMenu.NONE
            9 -> state.value = PlayerMenu.MAIN
            10 -> state.value = PlayerMenu.QUALITY
            11 -> state.value = PlayerMenu.SLEEP
            12 -> state.value = PlayerMenu.SUB_STYLE
            13 -> state.value = PlayerMenu.MAIN
            14 -> state.value = null
            15 -> state.value = PlayerPhase.Ready
            16 -> state.value = PlayerPhase.FallbackCountdown
            17 -> state.value = true
            18 -> state.value = true
            19 -> state.value = false
            20 -> state.value = false
            21 -> state.value = (state.value as Boolean).not()
            22 -> return state.value as List<*>
            23 -> state.value = PaymentStep.Select
            24 -> state.value = PaymentStep.Pix
            25 -> state.value = PaymentStep.Pix
            26 -> state.value = PaymentStep.Select
            27 -> state.value = PaymentStep.Select

            28 -> state.value = false
            else -> state.value = true
        }

        return Unit
    }
}
