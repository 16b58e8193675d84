/*
 * Re-runs LabeledChip with the nine stored arguments in the order they were captured. Changed gets
 * its lowest bit set and goes through updateChangedFlags, whereas changedFlags is forwarded as is.
 */
package app.player2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

class PlayerOverlayLambda(
    val source: v0.f_2,
    val title: String,
    val content: Function0<Unit>,
    val modifier: Modifier,
    val width: Float,
    val height: Float,
    val enabled: Boolean,
    val duration: Long,
    val colors: p0.q_2,
    val changed: Int,
    val changedFlags: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        val iv1 = updateChangedFlags(changed.or(0x1))
        LabeledChip(source, title, content, modifier, width, height, enabled, duration, colors, p1, iv1, changedFlags)
    }
}
