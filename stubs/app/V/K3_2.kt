// Stand-in: V.K3_2 is a shrunk name of material3's TextKt; b is Text, called with an explicit composer:
// value-class arguments (colours, text units) come boxed, and a bit set in the default mask leaves
// that argument at Text's default. Hands on to material3's Text.
package V

import Z.content
import Z.s_2
import androidx.compose.material3.LocalTextStyle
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

object K3_2 {
    fun b(
        text: String,
        modifier: Modifier?,
        color: Any?,
        fontSize: Any?,
        fontStyle: FontStyle?,
        fontWeight: FontWeight?,
        fontFamily: FontFamily?,
        letterSpacing: Any?,
        textDecoration: TextDecoration?,
        textAlign: TextAlign?,
        lineHeight: Any?,
        overflow: Int,
        softWrap: Boolean,
        maxLines: Int,
        minLines: Int,
        onTextLayout: ((TextLayoutResult) -> Unit)?,
        style: TextStyle?,
        composer: s_2,
        changed: Int,
        changed1: Int,
        default: Int,
    ) {
        fun given(index: Int) = (default and (1 shl index)) == 0
        composer.content {
            Text(
                text,
                modifier = if (given(1) && modifier != null) modifier else Modifier,
                color = if (given(2)) color as Color else Color.Unspecified,
                fontSize = if (given(3)) fontSize as TextUnit else TextUnit.Unspecified,
                fontStyle = fontStyle.takeIf { given(4) },
                fontWeight = fontWeight.takeIf { given(5) },
                fontFamily = fontFamily.takeIf { given(6) },
                letterSpacing = if (given(7)) letterSpacing as TextUnit else TextUnit.Unspecified,
                textDecoration = textDecoration.takeIf { given(8) },
                textAlign = textAlign.takeIf { given(9) },
                lineHeight = if (given(10)) lineHeight as TextUnit else TextUnit.Unspecified,
                overflow = if (!given(11)) TextOverflow.Clip else when (overflow) {
                    // The overflow mode arrives as a raw Int, and here only 2 and 3 map to a mode.
                    // Every other value draws as Clip. The library's own Text instead keeps
                    // whichever TextOverflow value it is given.
                    2 -> TextOverflow.Ellipsis
                    3 -> TextOverflow.Visible
                    else -> TextOverflow.Clip
                },
                softWrap = if (given(12)) softWrap else true,
                maxLines = if (given(13)) maxLines else Int.MAX_VALUE,
                minLines = if (given(14)) minLines else 1,
                onTextLayout = onTextLayout.takeIf { given(15) },
                style = if (given(16) && style != null) style else LocalTextStyle.current,
            )
        }
    }
}
