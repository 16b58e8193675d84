/*
 * Stores a callback together with its string argument so it can run later as a no-argument action.
 */
package app.ui.screens

class DeferredStringAction(
    private val callback: (String) -> Unit,
    private val argument: String,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> callback(argument)
            else -> callback(argument)
        }
    }
}
