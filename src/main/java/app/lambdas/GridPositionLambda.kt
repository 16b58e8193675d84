/*
 * Turns a width, a height and a placement function into one call of layout.T and returns its
 * result. Each offset is added to its dimension, and each sum goes with spacing through a j5.b_2
 * function, s for the width and q for the height.
 */
package app.lambdas

import kotlin.jvm.internal.Lambda

/**
 * Layout lambda: adds the offsets to the given width and height, constrains
 * them and lays out with the given placement block.
 */
class GridPositionLambda(
    val layout: F.B_2,
    val spacing: Long,
    val offsetX: Int,
    val offsetY: Int,
    val mode: Int,
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Mode only picks a branch; all three branches run the same steps, so the result does not
        // depend on mode.
        when (mode) {
            0 -> run {
                val width = (p1 as Number).toInt()
                val height = (p2 as Number).toInt()
                val placement = p3 as Function1<Any?, Any?>
                // With a width of 100 and an offsetX of 16, j5.b_2.s receives 116 together with
                // spacing.
                val constrainedWidth = j5.b_2.s(width + offsetX, spacing)
                val constrainedHeight = j5.b_2.q(height + offsetY, spacing)
                // The third argument is always an empty map, and placement is handed on without
                // being called here.
                return layout.T(constrainedWidth, constrainedHeight, emptyMap(), placement)
            }
            1 -> run {
                val width = (p1 as Number).toInt()
                val height = (p2 as Number).toInt()
                val placement = p3 as Function1<Any?, Any?>
                val constrainedWidth = j5.b_2.s(width + offsetX, spacing)
                val constrainedHeight = j5.b_2.q(height + offsetY, spacing)
                return layout.T(constrainedWidth, constrainedHeight, emptyMap(), placement)
            }
            else -> run {
                val width = (p1 as Number).toInt()
                val height = (p2 as Number).toInt()
                val placement = p3 as Function1<Any?, Any?>
                val constrainedWidth = j5.b_2.s(width + offsetX, spacing)
                val constrainedHeight = j5.b_2.q(height + offsetY, spacing)
                return layout.T(constrainedWidth, constrainedHeight, emptyMap(), placement)
            }
        }
    }

}
