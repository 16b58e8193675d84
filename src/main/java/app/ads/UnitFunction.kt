/*
 * A shared no-op callback for parameters of type () -> Unit.
 */
package app.ads

object UnitFunction : () -> Unit {
    override fun invoke() = Unit
}
