/*
 * Draws the download button's row content from two values fixed at construction, so showing new
 * progress needs a new instance. While inProgress is true, it shows a small black spinner, a
 * spacer and a bold label. Otherwise it shows only a bold label inviting the download.
 */
package download.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Content of the download button: a progress indicator and percentage while downloading,
 * otherwise the download label.
 */
internal class DownloadButtonContent(
    @JvmField val inProgress: Boolean,
    @JvmField val progress: Int,
) {
    /**
     * The row scope is not used.
     */
    @Composable
    operator fun invoke(scope: RowScope) {
        if (inProgress) {
            val modifier = Modifier
            val color = Color.Black
            // The spinner is 20dp with a 2dp stroke, and the 10dp spacer keeps it apart from the
            // text.
            CircularProgressIndicator(modifier = modifier.size(20.dp), color = color, strokeWidth = 2.dp)
            Spacer(modifier.size(10.dp))
            // The percentage appears only for values in 0..100: progress 42 gives "Baixando 42%",
            // while -1 or 150 fall back to "Baixando..." with no number.
            Text(
                if (progress >= 0 && progress <= 100) {
                    "Baixando ${progress}%"
                } else {
                    "Baixando..."
                },
                color = color, fontSize = 15.sp, fontWeight = FontWeight.Bold,
            )
        } else {
            // The idle label is one step larger (16sp) than the 15sp progress label.
            val fontSize = 16.sp
            val fontWeight = FontWeight.Bold
            Text(
                "Baixar atualização",
                color = Color.Black, fontSize = fontSize, fontWeight = fontWeight,
            )
        }
    }
}
