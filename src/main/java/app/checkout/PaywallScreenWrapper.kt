/*
 * Captures the paywall arguments and, when invoked with p1 and an int, forwards them to
 * PaywallBody.Content with a derived flag value, then returns R3.J_2.a.
 */
package app.checkout

import android.content.Context
import Z.x_2

class PaywallScreenWrapper(
    @JvmField val price: Double,
    @JvmField val title: String,
    @JvmField val context: Context,
    @JvmField val onPrimaryAction: j4.a_2<Any?>,
    onSecondaryAction: ContactActionLauncher,
    @JvmField val changedFlags: Int
) : kotlin.jvm.internal.m_2(2), j4.p_2<Z.s_2, Int, R3.J_2> {
    @JvmField
    val onSecondaryAction: j4.a_2<Any?> = onSecondaryAction

    override fun invoke(p1: Z.s_2, p2: Int): R3.J_2 {
        // Bit 0 is always set before x_2.P runs; for example, changedFlags 4 becomes 5.
        val flags = x_2.P(this.changedFlags or 1)
        PaywallBody.Content(price, title, context, onPrimaryAction, onSecondaryAction as ContactActionLauncher, p1, flags)
        return R3.J_2.a
    }
}
