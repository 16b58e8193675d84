/*
 * Re-calls ActionButton with every argument captured at construction, forcing the call by or-ing
 * 0x1 into changed before updateChangedFlags, while changedFlags is forwarded without either step.
 */
package app.player2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

class PlayerContentLambda(
    val title: String,
    val source: v0.f_2,
    val content: Function0<Unit>,
    val modifier: Modifier,
    val enabled: Boolean,
    val duration: Long,
    val colors: p0.q_2,
    val changed: Int,
    val changedFlags: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        val iv1 = updateChangedFlags (changed.or (0x1))
        ActionButton (title, source, content, modifier, enabled, duration, colors, p1, iv1, changedFlags)
    }
}
