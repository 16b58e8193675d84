// Stand-in: graphics.GradientBrush is an invented name for compose-ui-graphics' LinearGradient (colours,
// stops, start, end, tile mode), built through the public Brush.linearGradient.
package graphics

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.TileMode

@Suppress("FunctionName")
fun GradientBrush(colors: List<Color>, stops: List<Float>?, start: Offset, end: Offset, tileMode: Int): Brush {
    val mode = listOf(TileMode.Clamp, TileMode.Repeated, TileMode.Mirror, TileMode.Decal)[tileMode]
    return if (stops == null) Brush.linearGradient(colors, start, end, mode)
    else Brush.linearGradient(*stops.zip(colors).toTypedArray(), start = start, end = end, tileMode = mode)
}
