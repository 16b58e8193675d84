/*
 * Draws a seek bar into a draw scope. It stacks three rounded tracks (full, buffered and played),
 * centred vertically, then draws a thumb at the played position from layered circles. The
 * fractions and the colour are fixed at construction. Track height and thumb size are read from
 * State holders on every draw, so they can change without rebuilding the drawer.
 */
package app.player2

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import kotlin.jvm.internal.Lambda

class CanvasProgressDrawer(
    private val bufferedFraction: Float,
    private val progressColor: Color,
    private val playedFraction: Float,
    private val trackHeight: State<*>,
    private val thumbSize: State<*>,
) : Lambda<Unit>(1),
    (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            // The track height State must hold a Dp, which is converted to pixels for the current
            // density. Any other value throws on the cast.
            val trackHeightPx = (trackHeight.value as Dp).toPx()
            val centerY = size.height / 2.0f
            val halfTrack = trackHeightPx / 2.0f
            val trackTop = centerY - halfTrack
            // A corner radius of half the track height makes both ends fully round. For example, a
            // 4 px track gets 2 px corners.
            val cornerRadius = CornerRadius(halfTrack, halfTrack)
            val white = Color.White

            // Full track
            drawRoundRect(white.copy(alpha = 0.22f), Offset(0.0f, trackTop), Size(size.width, trackHeightPx), cornerRadius)

            // Buffered track
            drawRoundRect(
                white.copy(alpha = 0.45f),
                Offset(0.0f, trackTop),
                Size(size.width * bufferedFraction, trackHeightPx),
                cornerRadius,
            )

            // Played track
            val topLeft = Offset(0.0f, trackTop)
            val width = size.width
            // The played width scales with playedFraction. For example, 0.25 on a 400 px bar gives
            // 100 px. The buffered track above uses the same scaling with bufferedFraction.
            val playedSize = Size(width * playedFraction, trackHeightPx)
            drawRoundRect(progressColor, topLeft, playedSize, cornerRadius)

            // Thumb position, kept inside the track
            val playedX = size.width * playedFraction
            // The thumb centre is kept half a thumb away from each edge, so the circle stays
            // inside the bar. With a 400 px bar and a 20 px thumb, x stays within 10..390, so a
            // fraction of 0 still puts the centre at 10. If the thumb is wider than the bar,
            // coerceIn throws because its lower bound exceeds the upper one.
            val thumbX = playedX.coerceIn(
                PlayerControls.dpValue(thumbSize).toPx() / 2.0f,
                size.width - (thumbSize.value as Dp).toPx() / 2.0f,
            )

            // Shadow ring around the thumb
            drawCircle(
                Color.Black.copy(alpha = 0.35f),
                (thumbSize.value as Dp).toPx() / 2.0f + 2.0f,
                Offset(thumbX, size.height / 2.0f),
            )

            // Thumb
            val thumbRadius = (thumbSize.value as Dp).toPx() / 2.0f
            // This circle is drawn over the shadow ring, whose radius is 2 px larger, so the ring
            // shows as a dark border. The white dot, with a radius of a fifth of the thumb size,
            // goes on top last.
            val thumbCenter = Offset(thumbX, size.height / 2.0f)
            drawCircle(progressColor, thumbRadius, thumbCenter)

            // Inner dot
            drawCircle(white, (thumbSize.value as Dp).toPx() / 5.0f, Offset(thumbX, size.height / 2.0f))
        }
    }
}
