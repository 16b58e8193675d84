package app.ui.home

import V.e1_2
import Z.s_2
import androidx.compose.foundation.layout.n0_2
import kotlin.jvm.internal.Lambda
import ui.modifier.o_2

/**
 * Variant 0 draws "Minha Lista" and any other value draws "Buscar". Both use n0_2.l with 22 and
 * the flags 3504.
 */
class TopBarTitleLambda(
    arity: Int,
    val variant: Int
) : Lambda<Any?>(arity), Function2<Any?, Any?, Any?> {
    override fun invoke(
        p1: Any?,
        p2: Any?
    ): Any? {
        when (variant) {
            0 -> {
                val composer = p1 as s_2
                // If (p2 and 0xb) equals 2 and composer.s() is true, only composer.v() runs.
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.s()) {
                    composer.v()
                } else {
                    e1_2.a(z0.c_2.z(), "Minha Lista", n0_2.l(o_2.a, 22), r0.r_2.c, composer, 3504, 0)
                }
                return Unit
            }

            else -> {
                val composer = p1 as s_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.s()) {
                    composer.v()
                } else {
                    e1_2.a(E2.f_2.u(), "Buscar", n0_2.l(o_2.a, 22), r0.r_2.c, composer, 3504, 0)
                }
                return Unit
            }
        }
    }

    /**
     * These shared instances mean each title is one object, reused on every call.
     */
    companion object {
        @JvmField
        val MyListTitle = TopBarTitleLambda(2, 0)

        @JvmField
        val SearchTitle = TopBarTitleLambda(2, 1)
    }
}
