// Stand-in: V.B2_2 is a shrunk name of material3's ProgressIndicatorKt; b is the indeterminate
// CircularProgressIndicator, called with an explicit composer (colours boxed, stroke width in dp, a bit
// set in the default mask leaves that argument at its default). Hands on to material3.
package V

import Z.content
import Z.s_2
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object B2_2 {
    fun b(modifier: Modifier?, color: Any?, strokeWidth: Float, trackColor: Any?, strokeCap: Int, composer: s_2, changed: Int, default: Int) {
        fun given(index: Int) = (default and (1 shl index)) == 0
        composer.content {
            CircularProgressIndicator(
                modifier = if (given(0) && modifier != null) modifier else Modifier,
                color = if (given(1)) color as Color else ProgressIndicatorDefaults.circularColor,
                strokeWidth = if (given(2)) strokeWidth.dp else ProgressIndicatorDefaults.CircularStrokeWidth,
                trackColor = if (given(3)) trackColor as Color else ProgressIndicatorDefaults.circularIndeterminateTrackColor,
            )
        }
    }
}
