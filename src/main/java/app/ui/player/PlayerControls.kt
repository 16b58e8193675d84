package app.ui.player

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import app.player2.PlayerUtils

/** The player's small state helpers that its actions and drawers call. */
@Suppress("UNCHECKED_CAST")
object PlayerControls {
    fun setFlag(state: MutableState<*>, value: Boolean) {
        (state as MutableState<Any?>).value = value
    }

    /** The user touched the controls: their auto-hide starts over. */
    fun updateFlag(interaction: MutableState<*>) = PlayerUtils.registerInteraction(interaction)

    fun durationMs(duration: State<*>): Long = (duration.value as Number).toLong()

    fun longValue(state: State<*>): Long = (state.value as Number).toLong()

    fun dpValue(state: State<*>): Dp = state.value as Dp
}
