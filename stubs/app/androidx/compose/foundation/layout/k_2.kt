// Stand-in: androidx.compose.foundation.layout.k_2 is a shrunk name of compose-foundation's PaddingKt: r is
// padding(all), v is padding(start, top, end, bottom) (a part the mask leaves out is 0 dp, its default).
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object k_2 {
    fun r(modifier: Modifier, all: Int): Modifier = modifier.padding(all.dp)

    fun v(modifier: Modifier, start: Number, top: Number, end: Number, bottom: Number, mask: Int): Modifier =
        modifier.padding(start.toFloat().dp, top.toFloat().dp, end.toFloat().dp, bottom.toFloat().dp)
}
