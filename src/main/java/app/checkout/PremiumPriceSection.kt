package app.checkout

import E0.O_2
import E0.o0_2
import V.D0_2
import V.F0_2
import V.K3_2
import V.e1_2
import Z.S0_2
import Z.t1_2
import Z.x_2
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.j0_2
import androidx.compose.foundation.layout.n0_2
import kotlin.collections.K_2

class PremiumPriceSection(@JvmField val price: Double, @JvmField val label: String) : kotlin.jvm.internal.m_2(2), j4.p_2<Z.s_2, Int, R3.J_2> {
    /**
     * Shows the plan icon, its label with an "Acesso Premium" caption, and the formatted price.
     */
    override fun invoke(p1: Z.s_2, p2: Int): R3.J_2 {
        // When the changed bits masked with 0xb equal 2 and p1.s() returns true, only p1.v() runs
        // and nothing is drawn.
        if ((p2 and 0xb) == 2 && p1.s()) {
            p1.v()
        } else {
            val modifier = l0.o_2.a
            val padded: l0.p_2 = androidx.compose.foundation.layout.k_2.r(modifier, 16)
            val verticalAlignment: l0.e_2 = l0.b_2.k
            p1.e(693286680)
            val rowPolicy: O_2 = j0_2.a(androidx.compose.foundation.layout.j_2.a, verticalAlignment, p1)
            p1.e(-1323940314)
            val rowKeyHash = p1.C()
            val rowLocalMap: S0_2 = p1.x()
            val constructor = G0.i_2.b
            val rowContent: h0.b_2 = o0_2.i(padded)
            if (p1.t() !is Z.d_2) {
                x_2.B()
            }
            p1.r()
            if (p1.l()) {
                p1.A(constructor)
            } else {
                p1.y()
            }
            val setMeasurePolicy: G0.h_2 = G0.i_2.e
            x_2.N(p1, setMeasurePolicy, rowPolicy)
            val setLocalMap: G0.h_2 = G0.i_2.d
            x_2.N(p1, setLocalMap, rowLocalMap)
            val setKeyHash: G0.h_2 = G0.i_2.f
            if (p1.l() || p1.f() != rowKeyHash) {
                androidx.appcompat.view.menu.e_2.s(rowKeyHash, p1, rowKeyHash, setKeyHash)
            }
            rowContent.invoke(t1_2(p1), p1, 0)
            p1.e(2058660585)
            val icon: v0.f_2 = j5.b_2.E()
            val textColor = r0.r_2.c
            e1_2.a(icon, null, null, r0.r_2.c(textColor, 0.6f), p1, 3120, 4)
            // Fixed gap of 12 between the icon and the label column.
            androidx.compose.foundation.layout.k_2.d(p1, n0_2.o(modifier, 12))
            if (!(1.0f > 0.0)) {
                val message = androidx.appcompat.view.menu.e_2.l("invalid weight ", 1.0f, "; must be greater than zero")
                throw IllegalArgumentException(message.toString())
            }
            // Weight 1 with fill true makes the label column take all width left after the icon
            // and gap, which pushes the price to the end of the row.
            val weight = LayoutWeightElement(K_2.h(1.0f, Float.MAX_VALUE), true)
            p1.e(-483455358)
            val columnPolicy: O_2 = androidx.compose.foundation.layout.x_2.a(androidx.compose.foundation.layout.j_2.c, l0.b_2.m, p1)
            p1.e(-1323940314)
            val columnKeyHash = p1.C()
            val columnLocalMap: S0_2 = p1.x()
            // The column reuses the constructor and the measure-policy, local-map and key-hash
            // setters obtained for the row.
            val columnContent: h0.b_2 = o0_2.i(weight)
            if (p1.t() !is Z.d_2) {
                x_2.B()
            }
            p1.r()
            if (p1.l()) {
                p1.A(constructor)
            } else {
                p1.y()
            }
            x_2.N(p1, setMeasurePolicy, columnPolicy)
            x_2.N(p1, setLocalMap, columnLocalMap)
            if (p1.l() || p1.f() != columnKeyHash) {
                androidx.appcompat.view.menu.e_2.s(columnKeyHash, p1, columnKeyHash, setKeyHash)
            }
            androidx.privacysandbox.ads.adservices.java.internal.a_2.v(0, columnContent, t1_2(p1), p1, 2058660585)
            val labelWeight = Q0.n_2.f
            K3_2.b(label, null, textColor, 0L, null, labelWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p1, 196992, 0,
                    131034)
            val captionSize = E2.f_2.w(12)
            K3_2.b("Acesso Premium", null, r0.r_2.c(textColor, 0.5f), captionSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, p1, 3462, 0, 131058)
            // The price text comes after this call, so it sits in the row beside the column rather
            // than inside it.
            androidx.privacysandbox.ads.adservices.java.internal.a_2.w(p1)
            // String.format uses the default locale and rounds to two places: 19.9 gives "R$
            // 19.90", or "R$ 19,90" under a Brazilian locale, and 9.999 gives "R$ 10.00".
            val text = "R$ " + "%.2f".format(this.price)
            val priceWeight = Q0.n_2.h
            val priceSize = E2.f_2.w(18)
            // The price colour is read from p1.H(F0_2.a) rather than from textColor, unlike the
            // label and caption.
            K3_2.b(text, null, (p1.H(F0_2.a) as D0_2).a, priceSize, null, priceWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    p1, 199680, 0, 131026)
            androidx.privacysandbox.ads.adservices.java.internal.a_2.w(p1)
        }
        return R3.J_2.a
    }
}
