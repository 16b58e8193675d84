/*
 * Draws a small white seek label that shows minus half a second for kind 0 and plus half a second
 * for any other kind, using the same padding and font size for both.
 */
package app.player2

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class SeekLabelComposable(private val kind: Int) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val color = Color.White
        val fontSize = 12.sp
        if (kind == 0) Text("\u22120.5s", modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp), color = color, fontSize = fontSize)
        else Text("+0.5s", modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp), color = color, fontSize = fontSize)
    }

    /**
     * Holds one shared instance per kind, so callers can reuse these objects instead of
     * constructing new ones.
     */
    companion object {
        val SEEK_BACK = SeekLabelComposable(0)
        val SEEK_FORWARD = SeekLabelComposable(1)
    }
}
