/*
 * Error variant of UiStateHolder carrying a message, with a compact toString.
 */
package app.ui.detail

data class ErrorState(val message: String) : UiStateHolder {
    override fun toString(): String = "Error(message=$message)"
}
