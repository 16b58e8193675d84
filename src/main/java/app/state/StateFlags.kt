package app.state

import androidx.compose.runtime.MutableState

/** Sets the flags that the quality picker (QualitySelectAction kind 1) raises after a switch. */
@Suppress("UNCHECKED_CAST")
object StateFlags {
    fun setFlag(state: MutableState<*>, value: Boolean) {
        (state as MutableState<Any?>).value = value
    }

    fun setMarker(state: MutableState<*>, value: Boolean) = setFlag(state, value)
}
