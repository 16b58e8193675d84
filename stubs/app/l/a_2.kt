// Stand-in: l.a_2 is a shrunk name of compose-foundation's BorderKt; d is Modifier.border(width in dp,
// colour, shape).
package l

import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

object a_2 {
    fun d(modifier: Modifier, width: Float, color: Color, shape: Shape): Modifier = modifier.border(width.dp, color, shape)
}
