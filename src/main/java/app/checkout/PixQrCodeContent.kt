package app.checkout

import E0.O_2
import E0.o0_2
import V.K3_2
import V.e1_2
import Z.P1_2
import Z.S0_2
import Z.t1_2
import androidx.compose.foundation.layout.k0_2
import androidx.compose.foundation.layout.n0_2
import androidx.compose.foundation.layout.x_2
import r0.V_2
import graphics.draw.J_2

/**
 * Composable lambda taking the row scope, the composer and the changed bits; arity 3 matches the
 * three parameters of invoke.
 */
class PixQrCodeContent(arity: Int) : kotlin.jvm.internal.m_2(arity), j4.q_2<k0_2, Z.s_2, Int, R3.J_2> {
    override fun invoke(rowScope: k0_2, composer: Z.s_2, changed: Int): R3.J_2 {
        // When the changed bits masked with 0x51 equal exactly 16 and composer.s() returns true,
        // only composer.v() runs and nothing is built; every other case emits the full content.
        if ((changed and 0x51) == 16 && composer.s()) {
            composer.v()
        } else {
            // The QR code icon is built once and cached
            var icon = l4.a_2.g
            // l4.a_2.g is shared by every call, so the paths below run only on the first call that
            // finds it null.
            if (icon == null) {
                val builder = v0.e_2("Filled.QrCode2", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fillType = J_2.a
                val fill = V_2(r0.r_2.b)
                val path = P1_2(2)
                path.i(15.0f, 21.0f)
                path.f(-2.0f)
                path.m(-2.0f)
                path.f(2.0f)
                path.l(21.0f)
                path.b()
                path.i(13.0f, 14.0f)
                path.f(-2.0f)
                path.m(5.0f)
                path.f(2.0f)
                path.l(14.0f)
                path.b()
                path.i(21.0f, 12.0f)
                path.f(-2.0f)
                path.m(4.0f)
                path.f(2.0f)
                path.l(12.0f)
                path.b()
                path.i(19.0f, 10.0f)
                path.f(-2.0f)
                path.m(2.0f)
                path.f(2.0f)
                path.l(10.0f)
                path.b()
                path.i(7.0f, 12.0f)
                path.e(5.0f)
                path.m(2.0f)
                path.f(2.0f)
                path.l(12.0f)
                path.b()
                path.i(5.0f, 10.0f)
                path.e(3.0f)
                path.m(2.0f)
                path.f(2.0f)
                path.l(10.0f)
                path.b()
                path.i(12.0f, 5.0f)
                path.f(2.0f)
                path.l(3.0f)
                path.f(-2.0f)
                path.l(5.0f)
                path.b()
                path.i(4.5f, 4.5f)
                path.m(3.0f)
                path.f(3.0f)
                path.m(-3.0f)
                path.e(4.5f)
                path.b()
                path.i(9.0f, 9.0f)
                path.e(3.0f)
                path.l(3.0f)
                path.f(6.0f)
                path.l(9.0f)
                path.b()
                path.i(4.5f, 16.5f)
                path.m(3.0f)
                path.f(3.0f)
                path.m(-3.0f)
                path.e(4.5f)
                path.b()
                path.i(9.0f, 21.0f)
                path.e(3.0f)
                path.m(-6.0f)
                path.f(6.0f)
                path.l(21.0f)
                path.b()
                path.i(16.5f, 4.5f)
                path.m(3.0f)
                path.f(3.0f)
                path.m(-3.0f)
                path.e(16.5f)
                path.b()
                path.i(21.0f, 9.0f)
                path.f(-6.0f)
                path.l(3.0f)
                path.f(6.0f)
                path.l(9.0f)
                path.b()
                path.i(19.0f, 19.0f)
                path.m(-3.0f)
                path.h(-4.0f, 0.0f)
                path.m(2.0f)
                path.f(2.0f)
                path.m(3.0f)
                path.f(4.0f)
                path.m(-2.0f)
                path.e(19.0f)
                path.b()
                path.i(17.0f, 12.0f)
                path.h(-4.0f, 0.0f)
                path.m(2.0f)
                path.f(4.0f)
                path.l(12.0f)
                path.b()
                path.i(13.0f, 10.0f)
                path.e(7.0f)
                path.m(2.0f)
                path.f(2.0f)
                path.m(2.0f)
                path.f(2.0f)
                path.m(-2.0f)
                path.f(2.0f)
                path.l(10.0f)
                path.b()
                path.i(14.0f, 9.0f)
                path.l(7.0f)
                path.f(-2.0f)
                path.l(5.0f)
                path.f(-2.0f)
                path.m(4.0f)
                path.g(14.0f, 9.0f)
                path.b()
                path.i(6.75f, 5.25f)
                path.f(-1.5f)
                path.m(1.5f)
                path.f(1.5f)
                path.l(5.25f)
                path.b()
                path.i(6.75f, 17.25f)
                path.f(-1.5f)
                path.m(1.5f)
                path.f(1.5f)
                path.l(17.25f)
                path.b()
                path.i(18.75f, 5.25f)
                path.f(-1.5f)
                path.m(1.5f)
                path.f(1.5f)
                path.l(5.25f)
                path.b()
                // All subpaths go to the builder in this single call with the one fill created
                // above, so every shape of the icon is painted the same way.
                v0.e_2.a(builder, path.a, fill)
                // The cache is written only after the builder finishes, so a later call never
                // reads a partly built icon.
                icon = builder.b()
                l4.a_2.g = icon
            }
            e1_2.a(icon, null, null, PaywallBody.accentColor, composer, 3120, 4)
            val modifier = l0.o_2.a
            // Fixed gap of 10 between the icon and the text column.
            androidx.compose.foundation.layout.k_2.d(composer, n0_2.o(modifier, 10))
            composer.e(-483455358)
            val measurePolicy: O_2 = x_2.a(androidx.compose.foundation.layout.j_2.c, l0.b_2.m, composer)
            composer.e(-1323940314)
            val keyHash = composer.C()
            val localMap: S0_2 = composer.x()
            val constructor = G0.i_2.b
            val content = o0_2.i(modifier)
            // Z.x_2.B() runs when composer.t() is not a Z.d_2, before any node is created.
            if (composer.t() !is Z.d_2) {
                Z.x_2.B()
            }
            composer.r()
            if (composer.l()) {
                composer.A(constructor)
            } else {
                composer.y()
            }
            Z.x_2.N(composer, G0.i_2.e, measurePolicy)
            Z.x_2.N(composer, G0.i_2.d, localMap)
            val setKeyHash: G0.h_2 = G0.i_2.f
            // The key hash is written when composer.l() is true or the stored value from
            // composer.f() differs, so an unchanged hash is not written again.
            if (composer.l() || composer.f() != keyHash) {
                androidx.appcompat.view.menu.e_2.s(keyHash, composer, keyHash, setKeyHash)
            }
            androidx.privacysandbox.ads.adservices.java.internal.a_2.v(0, content, t1_2(composer), composer, 2058660585)
            val titleWeight = Q0.n_2.f
            val titleSize = E2.f_2.w(16)
            val textColor = r0.r_2.c
            // Title and subtitle share textColor; the subtitle passes it through r0.r_2.c with
            // 0.55 and uses size 11 against the title's 16.
            K3_2.b("Pix direto", null, textColor, titleSize, null, titleWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                    200070, 0, 131026)
            val subtitleSize = E2.f_2.w(11)
            K3_2.b("Pague na chave e envie o comprovante", null, r0.r_2.c(textColor, 0.55f), subtitleSize, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 3462, 0, 131058)
            androidx.privacysandbox.ads.adservices.java.internal.a_2.w(composer)
        }
        // Unit is returned on both paths, whether the body ran or was skipped.
        return R3.J_2.a
    }

    companion object {
        /**
         * The instance holds no state, so this one object serves every call.
         */
        @JvmField
        val INSTANCE = PixQrCodeContent(3)
    }
}
