package app.live

import E0.o0_2

import V.K3_2
import V.P0_2

import Z.S0_2
import Z.t1_2

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.j0_2
import androidx.compose.foundation.layout.n0_2

internal class LiveBannerContent(
    onClick: N1.r_2,
    private val title: String,
    private val subtitle: String?,
    private val nextTitle: String?,
) : j4.q_2<x.p_2, Z.s_2, Int, R3.J_2> {
    private val onClick: j4.a_2<R3.J_2> = onClick

    override fun invoke(
        animatedVisibilityScope: x.p_2,
        composer: Z.s_2,
        changed: Int,
    ): R3.J_2 {
        // Both padding arguments use the same 8f.
        val padding = 8f
        // Full-width banner with a black-to-transparent gradient
        val modifier =
            androidx.compose.foundation.layout.k_2.s(
                androidx.compose.foundation.a_2.a(
                    n0_2.e(
                        l0.o_2.a,
                        1f,
                    ),
                    androidx.emoji2.text.flatbuffer.e_2.h(
                        listOf(
                            r0.r_2(r0.r_2.c(r0.r_2.b, 0.75f)),
                            r0.r_2(r0.r_2.f),
                        ),
                        0f,
                        14,
                    ),
                    null,
                    6,
                ),
                padding,
                padding,
            )
        val center =
            l0.b_2.k
        composer.e(693286680)
        // preferredWidth and center are reused for the chip row, so the badge lines up like the
        // outer row.
        val preferredWidth =
            androidx.compose.foundation.layout.j_2.a
        val measurePolicyA = j0_2.a(
            preferredWidth,
            center,
            composer,
        )
        composer.e(-1323940314)
        val currentCompositeKeyHash = composer.C()
        val currentRecomposeScope: S0_2 = composer.x()
        // This factory is shared by the outer row, the column and the chip blocks.
        val factory =
            G0.i_2.b
        val content = o0_2.i(modifier)
        if (composer.t() !is Z.d_2) {
            Z.x_2.B()
        }
        composer.r()
        if (composer.l()) {
            composer.A(factory)
        } else {
            composer.y()
        }
        Z.x_2.N(composer, G0.i_2.e, measurePolicyA)
        Z.x_2.N(composer, G0.i_2.d, currentRecomposeScope)
        // Runs on first insertion or when the stored hash differs from the current one, so an
        // unchanged recomposition skips it.
        if (composer.l() || composer.f() != currentCompositeKeyHash) {
            androidx.appcompat.view.menu.e_2.s(currentCompositeKeyHash, composer, currentCompositeKeyHash, G0.i_2.f)
        }
        androidx.privacysandbox.ads.adservices.java.internal.a_2.v(0, content, t1_2(composer), composer, 2058660585)
        val measurePolicy =
            LiveComposableSingletons.iconButtonContent
        // Dark backing at 0.4 alpha behind the 40f icon button, so the icon stays visible over the
        // gradient.
        val measurePolicy2 =
            androidx.compose.foundation.a_2.b(
                l0.a_2.f(
                    n0_2.l(
                        l0.o_2.a,
                        40f,
                    ),
                    K.e_2.a,
                ),
                r0.r_2.c(
                    r0.r_2.b,
                    0.4f,
                ),
                r0.N_2.a,
            )
        P0_2.e(
            onClick,
            measurePolicy2,
            false,
            null,
            null,
            measurePolicy,
            composer,
            196608,
            28,
        )
        // 12f gap between the button and the text column; the same gap comes before the badge.
        androidx.compose.foundation.layout.k_2.d(composer, n0_2.o(l0.o_2.a, 12f))
        // The weight here is 1f, so this passes; a zero or negative weight would throw.
        if (!(1f > 0.0)) {
            val message = androidx.appcompat.view.menu.e_2.l("invalid weight ", 1f, "; must be greater than zero")
            throw IllegalArgumentException(message.toString())
        }
        // Weight 1f with true lets the column take the space left after the button, the gaps and
        // the badge.
        val element = LayoutWeightElement(kotlin.collections.K_2.h(1f, Float.MAX_VALUE), true)
        composer.e(-483455358)
        val measurePolicyA2 = androidx.compose.foundation.layout.x_2.a(
            androidx.compose.foundation.layout.j_2.c,
            l0.b_2.m,
            composer,
        )
        composer.e(-1323940314)
        val currentCompositeKeyHash2 = composer.C()
        val currentRecomposeScope2: S0_2 = composer.x()
        val columnContent = o0_2.i(element)
        if (composer.t() !is Z.d_2) {
            Z.x_2.B()
        }
        composer.r()
        if (composer.l()) {
            composer.A(factory)
        } else {
            composer.y()
        }
        Z.x_2.N(composer, G0.i_2.e, measurePolicyA2)
        Z.x_2.N(composer, G0.i_2.d, currentRecomposeScope2)
        if (composer.l() || composer.f() != currentCompositeKeyHash2) {
            androidx.appcompat.view.menu.e_2.s(currentCompositeKeyHash2, composer, currentCompositeKeyHash2, G0.i_2.f)
        }
        androidx.privacysandbox.ads.adservices.java.internal.a_2.v(0, columnContent, t1_2(composer), composer, 2058660585)
        // One base colour for every text and the dot; the secondary lines fade it, with 0.8 alpha
        // for the subtitle and 0.5 for the next title.
        val textColor = r0.r_2.c
        K3_2.b(
            title,
            null,
            textColor,
            E2.f_2.w(17),
            null,
            Q0.n_2.e,
            null,
            0L,
            null,
            null,
            0L,
            2,
            false,
            1,
            0,
            null,
            null,
            composer,
            200064,
            3120,
            120786,
        )
        // The composer.e and composer.F calls sit outside the if, so they run whether or not the
        // subtitle is drawn.
        composer.e(-2057949335)
        // A null or blank subtitle skips the line, so the "Agora · " prefix never shows on its
        // own.
        if (!subtitle.isNullOrBlank()) {
            K3_2.b(
                "Agora · " + subtitle,
                null,
                r0.r_2.c(textColor, 0.8f),
                E2.f_2.w(12),
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                2,
                false,
                1,
                0,
                null,
                null,
                composer,
                3456,
                3120,
                120818,
            )
        }

        composer.F()
        // Same pattern as the subtitle: the e/F pair runs even when there is no next title.
        composer.e(-2057942066)
        // A null or blank next title skips the line, so "A seguir · " never shows alone.
        if (!nextTitle.isNullOrBlank()) {
            K3_2.b(
                "A seguir · $nextTitle",
                null,
                r0.r_2.c(textColor, 0.5f),
                E2.f_2.w(11),
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                2,
                false,
                1,
                0,
                null,
                null,
                composer,
                3456,
                3120,
                120818,
            )
        }

        // The column is closed before the 12f gap and the chip, so the badge is placed beside the
        // column inside the outer row, not under it.
        composer.F()
        composer.F()
        composer.G()
        composer.F()
        composer.F()
        androidx.compose.foundation.layout.k_2.d(composer, n0_2.o(l0.o_2.a, 12f))
        // "Live" badge: rounded chip with a dot and a label
        val androidCanvasPaint =
            androidx.compose.foundation.layout.k_2.s(
                androidx.compose.foundation.a_2.b(
                    l0.a_2.f(
                        l0.o_2.a,
                        K.e_2.b(20),
                    ),
                    r0.N_2.c(3773776964L),
                    r0.N_2.a,
                ),
                10f,
                5f,
            )
        composer.e(693286680)
        val measurePolicyA3 = j0_2.a(
            preferredWidth,
            center,
            composer,
        )
        composer.e(-1323940314)
        val currentCompositeKeyHash4 = composer.C()
        val currentRecomposeScope3: S0_2 = composer.x()
        val chipContent = o0_2.i(androidCanvasPaint)
        if (composer.t() !is Z.d_2) {
            Z.x_2.B()
        }
        composer.r()
        if (composer.l()) {
            composer.A(factory)
        } else {
            composer.y()
        }
        Z.x_2.N(composer, G0.i_2.e, measurePolicyA3)
        Z.x_2.N(composer, G0.i_2.d, currentRecomposeScope3)
        if (composer.l() || composer.f() != currentCompositeKeyHash4) {
            androidx.appcompat.view.menu.e_2.s(currentCompositeKeyHash4, composer, currentCompositeKeyHash4, G0.i_2.f)
        }
        androidx.privacysandbox.ads.adservices.java.internal.a_2.v(0, chipContent, t1_2(composer), composer, 2058660585)
        // 7f dot in the text colour, followed by a 6f gap before the label.
        androidx.compose.foundation.layout.p_2.a(
            androidx.compose.foundation.a_2.b(
                l0.a_2.f(
                    n0_2.l(
                        l0.o_2.a,
                        7f,
                    ),
                    K.e_2.a,
                ),
                textColor,
                r0.N_2.a,
            ),
            composer,
            0,
        )
        androidx.compose.foundation.layout.k_2.d(composer, n0_2.o(l0.o_2.a, 6f))
        K3_2.b(
            "AO VIVO",
            null,
            textColor,
            E2.f_2.w(11),
            null,
            Q0.n_2.f,
            null,
            E2.f_2.v(0.5),
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            12782982,
            0,
            130898,
        )
        // These closing calls finish the chip first and then the outer row; moving them would put
        // the badge in the wrong container.
        composer.F()
        composer.G()
        composer.F()
        composer.F()
        composer.F()
        composer.G()
        composer.F()
        composer.F()
        return R3.J_2.a
    }
}
