/*
 * Draws a compact horizontal indicator: a white icon chosen by mode, a thin progress track and a
 * percentage label. Both inputs are State objects read during composition, so a change to either
 * one recomposes the row.
 */
package app.player2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BrightnessHigh
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material3.Text
import androidx.compose.material3.Icon
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun BrightnessVolumeIcon(
    modeState: State<String>,
    background: Color,
    progress: State<Float>
) {
    Row(
        modifier = Modifier
            .padding(horizontal = 18.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the exact string "brightness" selects the brightness icon; any other mode value
        // falls back to the volume icon.
        Icon(
            if (modeState.value == "brightness") Icons.Filled.BrightnessHigh else Icons.Filled.VolumeUp,
            contentDescription = null,
            modifier = Modifier.size(22.dp),
            tint = Color.White,
        )
        Box(
            modifier = Modifier
                .width(110.dp)
                .height(4.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(Color.White.copy(alpha = 0.25f))
        ) {
            // The fill width is the clamped progress fraction of the 110 dp track, so 0.4 gives 44
            // dp. The fill colour comes from the background parameter, not from the track colour.
            Box(
                modifier = Modifier
                    .fillMaxWidth(progress.value.coerceIn(0f, 1f))
                    .height(4.dp)
                    .background(background)
            )
        }
        // Unlike the bar, the label uses the unclamped value and truncates it: 0.456 shows 45%,
        // and 1.2 shows 120% while the bar stays full.
        Text("${(progress.value * 100).toInt()}%", color = Color.White, fontSize = 13.sp)
    }
}
