/*
 * Draws a full-width progress canvas and, when visible, a time label that floats above the current
 * position. CanvasProgressDrawer builds the drawing, which is remembered so it is rebuilt only
 * when its inputs change. The label's horizontal place and its text both come from fraction, read
 * as the played share of the duration.
 */
package app.player2

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.player.PlayerControls

@Composable
fun BoxWithConstraintsScope.SubtitleBadgeContent(
    density: Density,
    widthState: State<Any?>,
    minWidth: Float,
    animationDuration: Color,
    fraction: Float,
    heightState: State<Any?>,
    visibleState: MutableState<Boolean>,
    durationState: State<Long>
) {
    // The width of the constraints in pixels, needed to turn fraction back into a dp offset below.
    val maxWidthPx = with(density) { maxWidth.toPx() }
    Canvas(
        modifier = Modifier.fillMaxWidth().height(PlayerControls.dpValue(heightState)),
        onDraw = remember(widthState, minWidth, animationDuration, fraction, heightState) {
            CanvasProgressDrawer(minWidth, animationDuration, fraction, widthState, heightState)
        }
    )
    if (visibleState.value) {
        // The label shows only when both checks pass; a duration of 0 hides it even when
        // visibleState is true.
        if (PlayerControls.durationMs(durationState) > 0L) {
            // Centre the 68dp label over the position, kept inside the available width
            val offsetX = (with(density) { (maxWidthPx * fraction).toDp() } - 34.dp)
                .coerceIn(0.dp, maxWidth - 68.dp)
            // Example: with maxWidth 300dp and fraction 0.5, offsetX is 150 - 34 = 116dp. At
            // fraction 0 it would be -34dp and is raised to 0. At fraction 1 it would be 266dp and
            // is lowered to 232dp. The box sits 34dp above the canvas.
            Box(
                modifier = Modifier
                    .offset(x = offsetX, y = (-34).dp)
                    .width(68.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color.Black.copy(alpha = 0.85f), RectangleShape)
                    .padding(vertical = 4.dp),
                contentAlignment = Alignment.Center
            ) {
                // The product of fraction and durationState is truncated to Long before
                // formatting; for example, 0.25 of 600000 gives 150000.
                Text(
                    text = formatDuration((fraction * durationState.value).toLong()),
                    color = Color.White,
                    fontSize = 13.sp,
                    fontWeight = Q0.n_2.f
                )
            }
        }
    }
}
