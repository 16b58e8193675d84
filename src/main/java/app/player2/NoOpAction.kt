/*
 * A single shared action that does nothing, for places that need a callback.
 */
package app.player2

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
