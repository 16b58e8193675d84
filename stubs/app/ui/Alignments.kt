// Stand-in: ui.Alignments is an invented name for compose-ui's Alignment companion.
package ui

import androidx.compose.ui.Alignment

object Alignments {
    @JvmField
    val start: Alignment.Horizontal = Alignment.Start
    @JvmField
    val top: Alignment.Vertical = Alignment.Top
    @JvmField
    val centerHorizontally: Alignment.Horizontal = Alignment.CenterHorizontally
    @JvmField
    val center: Alignment = Alignment.Center
}
