package app.profile

import androidx.compose.runtime.MutableState

class ValueSetter(private val value: String?, private val target: MutableState<Any?>, private val kind: Int) : () -> Unit {

    // kind 1 só marca o estado como true quando há texto
    override fun invoke() {
        when (kind) {
            // Kind 0 and unknown kinds behave alike, storing the value as-is, null included.
            0 -> target.value = value
            1 -> if (!value.isNullOrBlank()) target.value = true
            else -> target.value = value
        }
    }
}
