// Stand-in: androidx.compose.foundation.layout.j_2 is a shrunk name of compose-foundation's Arrangement:
// a is Start, c is Top, g is spacedBy(dp).
package androidx.compose.foundation.layout

import androidx.compose.ui.unit.dp

object j_2 {
    @JvmField
    val a: Arrangement.Horizontal = Arrangement.Start
    @JvmField
    val c: Arrangement.Vertical = Arrangement.Top

    fun g(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)

    /** spacedBy(dp), given a whole number of dp. */
    fun g(space: Int): Arrangement.HorizontalOrVertical = g(space.toFloat())
}
