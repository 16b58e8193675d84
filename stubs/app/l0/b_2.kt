// Stand-in: l0.b_2 is a shrunk name of Compose's Alignment.Companion; the fields are the alignments the
// code names (worked out from their use: a column's start, a row's top and centre, a box's centre).
package l0

import androidx.compose.ui.Alignment

object b_2 {
    /** Alignment.Center */
    @JvmField
    val e: Alignment = Alignment.Center
    /** Alignment.Top */
    @JvmField
    val j: Alignment.Vertical = Alignment.Top
    /** Alignment.CenterVertically */
    @JvmField
    val k: Alignment.Vertical = Alignment.CenterVertically
    /** Alignment.Start */
    @JvmField
    val m: Alignment.Horizontal = Alignment.Start
    /** Alignment.CenterHorizontally */
    @JvmField
    val n: Alignment.Horizontal = Alignment.CenterHorizontally
}
