/*
 * Calls get exactly once and shapes its result by state: Unit, true, a float clamped to 0..1, or
 * the raw value.
 */
package app.player2

class InvokeWrapper(
    val get: () -> Any?,
    val state: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (state) {
            0, 1, 2, 3, 12 -> {
                get()
                Unit
            }
            6 -> {
                get()
                true
            }
            // A non-Number result throws here. For example, 1.4 becomes 1.0 and -0.2 becomes 0.0.
            7, 8 -> (get() as Number).toFloat().coerceIn(0.0f, 1.0f)
            else -> get()
        }
    }
}
