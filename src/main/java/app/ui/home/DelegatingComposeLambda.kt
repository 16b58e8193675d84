/*
 * Each instance runs one call chosen by caseId, taking p1 as the composer and p2 as an int. Most
 * cases pass captured to a single call, together with arg after x_2.P has been applied to it with
 * its lowest bit set. Cases 1 to 3 instead treat arg as a position across a list of intervals:
 * they find the interval that holds it, turn it into a position within that interval, and call
 * that interval's item content. So arg means different things by case, and the caller must choose
 * caseId, arg and captured together.
 */
package app.ui.home

import H.F_2
import H.v_2
import L.a0_2
import V.w1_2
import Z.s_2
import Z.x_2
import androidx.compose.foundation.text.selection.N_2
import androidx.compose.ui.platform.l0_2
import androidx.navigation.I_2
import app.ui.vip.VipScreen
import com.solbetra.app.ui.vip.VipViewModel
import kotlin.jvm.internal.Lambda
import y.O_2

/**
 * Extends Lambda with arity 2 and implements Function2, so it is invoked through the two-argument
 * function interface; in every case a p2 that is not a Number throws a ClassCastException.
 */
class DelegatingComposeLambda(
    val arg: Int,
    val caseId: Int,
    val captured: Any?
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(
        p1: Any?,
        p2: Any?
    ): Any? {
        when (caseId) {
            0 -> {
                val composer = p1 as s_2
                (p2 as Number).toInt()
                // Setting the low bit changes only even values: arg 4 becomes 5, while arg 5 stays
                // 5.
                val flags = x_2.P(arg or 1)
                NavBarHost.NavDestinations(captured as I_2, composer, flags)
                return Unit
            }

            1 -> {
                val composer = p1 as s_2
                // The mask keeps bits 0, 1 and 3 of p2, so 2 and 6 both pass (6 and 0xb is 2),
                // while 3 gives 3 and goes on to the item content; composer.v() is called instead
                // only on a pass when composer.s() is also true.
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.s()) {
                    composer.v()
                } else {
                    val itemProvider = captured as D.q_2
                    val intervals = itemProvider.b.j
                    val index = arg
                    val interval = intervals.k(index)
                    // arg counts across all intervals and interval.a is where the found interval
                    // starts: if arg is 7 and interval.a is 5, the item content gets position 2.
                    val localIndex = index - interval.a
                    val itemContent = (interval.c as D.h_2).c
                    itemContent.invoke(itemProvider.c, localIndex, composer, 0)
                }
                return Unit
            }

            2 -> {
                val composer = p1 as s_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.s()) {
                    composer.v()
                } else {
                    // Same lookup as case 1, but the interval list comes from captured's b.k, and
                    // the content gets E.r_2.a and a last argument of 6.
                    val intervals = (captured as E.p_2).b.k
                    val index = arg
                    val interval = intervals.k(index)
                    val localIndex = index - interval.a
                    (interval.c as E.i_2).d.invoke(E.r_2.a, localIndex, composer, 6)
                }
                return Unit
            }

            3 -> {
                val composer = p1 as s_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.s()) {
                    composer.v()
                } else {
                    val intervals = (captured as v_2).b.C()
                    val index = arg
                    val interval = intervals.k(index)
                    val localIndex = index - interval.a
                    (interval.c as H.p_2).b.invoke(F_2.a, localIndex, composer, 0)
                }
                return Unit
            }

            4 -> {
                val composer = p1 as s_2
                (p2 as Number).toInt()
                val flags = x_2.P(arg or 1)
                a0_2.f(captured as N_2, composer, flags)
                return Unit
            }

            5 -> {
                val composer = p1 as s_2
                (p2 as Number).toInt()
                val flags = x_2.P(arg or 1)
                // Case 5 hands captured to VipScreen as its view model.
                VipScreen(captured as VipViewModel, composer, flags)
                return Unit
            }

            6 -> {
                val composer = p1 as s_2
                (p2 as Number).toInt()
                val flags = x_2.P(arg or 1)
                z0.c_2.b(captured as N1.n_2, composer, flags)
                return Unit
            }

            7 -> {
                val composer = p1 as s_2
                (p2 as Number).toInt()
                val flags = x_2.P(arg or 1)
                (captured as w1_2).b(composer, flags)
                return Unit
            }

            8 -> {
                val composer = p1 as s_2
                (p2 as Number).toInt()
                val flags = x_2.P(arg or 1)
                (captured as l0_2).b(composer, flags)
                return Unit
            }

            9 -> {
                val composer = p1 as s_2
                (p2 as Number).toInt()
                val flags = x_2.P(arg or 1)
                (captured as d1.n_2).b(composer, flags)
                return Unit
            }

            10 -> {
                val composer = p1 as s_2
                (p2 as Number).toInt()
                val flags = x_2.P(arg or 1)
                (captured as d1.s_2).b(composer, flags)
                return Unit
            }

            else -> {
                val composer = p1 as s_2
                (p2 as Number).toInt()
                val flags = x_2.P(arg or 1)
                (captured as O_2).a(composer, flags)
                return Unit
            }
        }
    }
}
