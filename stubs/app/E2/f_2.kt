// Stand-in: E2.f_2 is a shrunk name of compose-ui-unit's TextUnitKt; w is Int.sp.
package E2

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

object f_2 {
    fun w(value: Int): TextUnit = value.sp
}
