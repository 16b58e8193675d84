// Stand-in: widgets.Texts is an invented name for material3's TextKt; text is material3 Text called as
// compiled code calls it (its 17 parameters, then the composer, two change masks and the defaults mask).
// The callers give text, modifier, colour and size; the mask leaves the others at Text's defaults.
package widgets

import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import Z.content
import runtime.Composer

object Texts {
    @Suppress("UNUSED_PARAMETER")
    fun text(
        text: String, modifier: Modifier?, color: Color, fontSize: TextUnit, fontStyle: FontStyle?, fontWeight: FontWeight?,
        fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?, textAlign: TextAlign?, lineHeight: Long,
        overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: ((TextLayoutResult) -> Unit)?,
        style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = composer.content {
        Text(
            text, modifier ?: Modifier, color, fontSize, fontStyle, fontWeight, fontFamily,
            textDecoration = textDecoration, textAlign = textAlign, onTextLayout = onTextLayout,
        )
    }
}
