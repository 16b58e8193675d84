// Stand-in: units.TextUnits is an invented name for compose-ui-unit's TextUnit helpers; sp(n) is n.sp.
package units

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

object TextUnits {
    fun sp(value: Int): TextUnit = value.sp
}
