/*
 * Draws a small bold label as a lazy-list item, and wraps it in a header function for one quality.
 * The label holds its text and color, and its Content draws inside a LazyItemScope.
 */
package app.live

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class SourceLabel(
    val text: String,
    val textColor: Color,
) {
    @Composable
    fun LazyItemScope.Content() {
        Text(
            text = text,
            modifier = Modifier.padding(
                start = 4.dp,
                top = 8.dp,
                end = 0.dp,
                bottom = 2.dp,
            ),
            color = textColor,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = null,
            letterSpacing = 1.2.sp,
        )
    }
}

/** The header of one quality in the list of sources. */
@Composable
fun LazyItemScope.SourceQualityHeader(quality: String, color: Color) {
    // Builds a new SourceLabel on each call and draws it through its scoped Content extension.
    with(SourceLabel(quality, color)) { Content() }
}
