/*
 * A shared arity-3 lambda that draws one fixed text label in the BASE color token at 0.75 alpha.
 * It takes the Composer from its second argument and an Int flag set from its third.
 */
package app.mood

import app.functions.Function3
import graphics.ColorTokens
import kotlin.jvm.internal.Lambda
import material.TextComponents
import runtime.Composer
import runtime.isComposing

class MoodButtonLambda(arity: Int) : Lambda<Any?>(arity), Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Composer
        val flags = (p3 as Number).toInt()
        // Skips the group when nothing relevant changed.
        if ((flags and 0x51) == 16 && composer.isComposing()) {
            composer.skipToGroupEnd()
        } else {
            TextComponents.text(
                "Trocar o humor", null, ColorTokens.withAlpha(ColorTokens.BASE, 0.75f), 0L, null, null, null, 0L,
                null, null, 0L, 0, false, 0, 0, null, null, composer, 390, 0, 131066
            )
        }
        return core.Unit.INSTANCE
    }

    companion object {
        @JvmField
        val INSTANCE = MoodButtonLambda(3)
    }
}
