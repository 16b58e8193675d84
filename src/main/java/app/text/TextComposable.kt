package app.text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** A text line; a null text draws an empty one. */
@Composable
fun TextComposable(text: String?, color: Color = Color.Unspecified) {
    Text(text.orEmpty(), color = color)
}
