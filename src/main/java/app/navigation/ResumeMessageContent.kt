package app.navigation

import E0.o0_2
import V.B2_2
import V.K3_2
import Z.s_2
import Z.t1_2
import androidx.compose.foundation.layout.n0_2
import kotlin.jvm.internal.Lambda

// Full-screen translucent box with a centered progress indicator and a "resuming" message
class ResumeMessageContent(arity: Int) : Lambda<Unit>(arity), (s_2, Int) -> Unit {
    override fun invoke(p1: s_2, p2: Int) {
        if ((p2 and 0xb) == 2 && p1.s()) {
            p1.v()
            return
        }
        val modifier = l0.o_2.a
        val boxModifier = androidx.compose.foundation.a_2.b(n0_2.c, r0.N_2.c(0xCC070B12L), r0.N_2.a)
        val center = l0.b_2.e
        p1.e(733328855)
        val boxPolicy = androidx.compose.foundation.layout.p_2.c(center, false, p1)
        p1.e(-1323940314)
        val boxHash = p1.C()
        val boxLocals = p1.x()
        val nodeConstructor = G0.i_2.b
        val boxContent = o0_2.i(boxModifier)
        if (p1.t() !is Z.d_2) {
            Z.x_2.B()
            throw NullPointerException()
        }
        p1.r()
        if (p1.l()) {
            p1.A(nodeConstructor)
        } else {
            p1.y()
        }
        val setMeasurePolicy = G0.i_2.e
        Z.x_2.N(p1, setMeasurePolicy, boxPolicy)
        val setLocals = G0.i_2.d
        Z.x_2.N(p1, setLocals, boxLocals)
        val setHash = G0.i_2.f
        if (p1.l() || p1.f() != boxHash) {
            androidx.appcompat.view.menu.e_2.s(boxHash, p1, boxHash, setHash)
        }
        androidx.privacysandbox.ads.adservices.java.internal.a_2.v(0, boxContent, t1_2(p1), p1, 2058660585)

        val centerHorizontally = l0.b_2.n
        p1.e(-483455358)
        val columnPolicy = androidx.compose.foundation.layout.x_2.a(
            androidx.compose.foundation.layout.j_2.c,
            centerHorizontally,
            p1
        )
        p1.e(-1323940314)
        val columnHash = p1.C()
        val columnLocals = p1.x()
        val columnContent = o0_2.i(modifier)
        if (p1.t() !is Z.d_2) {
            Z.x_2.B()
            throw NullPointerException()
        }
        p1.r()
        if (p1.l()) {
            p1.A(nodeConstructor)
        } else {
            p1.y()
        }
        Z.x_2.N(p1, setMeasurePolicy, columnPolicy)
        Z.x_2.N(p1, setLocals, columnLocals)
        if (p1.l() || p1.f() != columnHash) {
            androidx.appcompat.view.menu.e_2.s(columnHash, p1, columnHash, setHash)
        }
        androidx.privacysandbox.ads.adservices.java.internal.a_2.v(0, columnContent, t1_2(p1), p1, 2058660585)

        B2_2.b(null, r0.N_2.c(0xFF00E5FFL), 0.0f, 0L, 0, p1, 48, 29)
        androidx.compose.foundation.layout.k_2.d(p1, n0_2.g(modifier, 14))
        K3_2.b(
            "Retomando de onde parou", null, r0.r_2.c, 0L, null, Q0.n_2.e, null, 0L, null, null, 0L, 0, false, 0,
            0, null, null, p1, 196998, 0, 131034
        )
        p1.F()
        p1.G()
        p1.F()
        p1.F()
        p1.F()
        p1.G()
        p1.F()
        p1.F()
    }

    companion object {
        @JvmField
        val INSTANCE = ResumeMessageContent(2)
    }
}
