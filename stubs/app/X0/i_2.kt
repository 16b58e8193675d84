// Stand-in: X0.i_2 is a shrunk name of compose-ui-text's TextAlign; a() is TextAlign.Center, boxed as a
// nullable TextAlign argument.
package X0

import androidx.compose.ui.text.style.TextAlign

object i_2 {
    fun a(): TextAlign = TextAlign.Center
}
