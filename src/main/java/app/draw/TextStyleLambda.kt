/*
 * A two-argument lambda that holds a size, two color longs, a modifier and two flag ints. On
 * invoke it passes them with the composer to kotlin.text.a_2.a, after recomputing the changed
 * flags with bit 1 forced on.
 */
package app.draw

import kotlin.jvm.internal.Lambda
import runtime.Composables
import runtime.Composer
import ui.modifier.Modifier

class TextStyleLambda(
    @JvmField val size: Float,
    @JvmField val color: Long,
    @JvmField val tint: Long,
    @JvmField val modifier: Modifier,
    @JvmField val changed: Int,
    @JvmField val defaults: Int,
) : Lambda(2), Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        val flags = Composables.updateChangedFlags(changed or 1)
        kotlin.text.a_2.a(
            size,
            color,
            tint,
            modifier,
            p1,
            flags,
            defaults
        )
    }
}
