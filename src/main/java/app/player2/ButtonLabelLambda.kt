package app.player2

import V.K3_2
import androidx.compose.foundation.layout.k0_2

class ButtonLabelLambda(val selector: Int) : (k0_2, Z.s_2, Int) -> Unit {
    override fun invoke(scope: k0_2, composer: Z.s_2, changed: Int) {
        if (selector != 0) {
            // The composable can skip only when bit 16 is set and bits 1 and 64 are clear (mask
            // 0x51). For example, 16 qualifies but 17 does not.
            if ((changed and 0x51) == 16 && composer.s()) {
                composer.v()
            } else {
                K3_2.b("⚡ Pular tudo — seja VIP", null, r0.r_2.b, 0L, null, Q0.n_2.f, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 196998, 0, 131034)
            }
        } else if ((changed and 0x51) == 16 && composer.s()) {
            composer.v()
        } else {
            K3_2.b("▶ Assistir anúncio e liberar grátis", null, r0.r_2.b, 0L, null, Q0.n_2.f,
                null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196998, 0, 131034)
        }
    }

    /**
     * Both labels use shared instances, so callers compare and reuse them instead of allocating
     * new ones.
     */
    companion object {
        @JvmField
        val AD_BUTTON: ButtonLabelLambda = ButtonLabelLambda(0)

        @JvmField
        val SKIP_ALL_BUTTON: ButtonLabelLambda = ButtonLabelLambda(1)
    }
}
