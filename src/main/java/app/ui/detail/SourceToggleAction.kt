/*
 * Private MutableState helpers: toggle and flip invert a Boolean, show sets it true, dismiss, hide
 * and close set it false, and clear and reset set any nullable state to null.
 */
package app.ui.detail

import androidx.compose.runtime.MutableState

private fun MutableState<Boolean>.toggle() {
    value = !value
}

private fun <T> MutableState<T?>.clear() {
    value = null
}

private fun <T> MutableState<T?>.reset() {
    value = null
}

private fun MutableState<Boolean>.dismiss() {
    value = false
}

private fun MutableState<Boolean>.show() {
    value = true
}

private fun MutableState<Boolean>.hide() {
    value = false
}

private fun MutableState<Boolean>.close() {
    value = false
}

private fun MutableState<Boolean>.flip() {
    value = !value
}
