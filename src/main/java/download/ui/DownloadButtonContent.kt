package download.ui

import E2.f_2

import Q0.n_2

import V.B2_2
import V.K3_2

import Z.s_2

import androidx.compose.foundation.layout.k_2
import androidx.compose.foundation.layout.n0_2

import app.functions.q_2

import kotlin.jvm.internal.Lambda

import ui.modifier.o_2

import r0.r_2

/**
 * Content of the download button: a progress indicator and percentage while downloading,
 * otherwise the download label.
 */
class DownloadButtonContent(
    @JvmField val inProgress: Boolean,
    @JvmField val progress: Int,
) : Lambda<Any?>(3), q_2<Any?, Any?, Any?, Any?> {
    /**
     * p1 is not used; p2 is the composer and p3 the changed flags.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as s_2
        val changed = (p3 as Number).toInt()
        // Draws nothing and only calls v() when, of the bits in 0x51, just 0x10 is set and s()
        // returns true.
        if ((changed and 0x51) == 16 && composer.s()) {
            composer.v()
        } else if (inProgress) {
            // Each branch starts with its own e() constant and ends with F().
            composer.e(-1250866848)
            val modifier = o_2.a
            val color = r_2.b
            B2_2.b(n0_2.l(modifier, 20f), color, 2f, 0L, 0, composer, 438, 24)
            k_2.d(composer, n0_2.l(modifier, 10f))
            // The number is shown only for progress from 0 to 100: 42 gives "Baixando 42%", while
            // -1 or 150 give "Baixando...".
            K3_2.b(
                if (progress >= 0 && progress <= 100) {
                    "Baixando ${progress}%"
                } else {
                    "Baixando..."
                },
                null, color, f_2.w(15), null, n_2.f, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 200064, 0, 131026
            )
            composer.F()
        } else {
            composer.e(-1250358913)
            val fontSize = f_2.w(16)
            val fontWeight = n_2.f
            K3_2.b(
                "Baixar atualização",
                null, r_2.b, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 200070, 0, 131026
            )
            composer.F()
        }
        return Unit
    }
}
