// Stand-in: borders.Borders is an invented name for compose-foundation's BorderKt; border is
// Modifier.border(width dp, colour, shape).
package borders

import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

object Borders {
    fun border(modifier: Modifier, width: Int, color: Color, shape: Shape): Modifier = modifier.border(width.dp, color, shape)
}
