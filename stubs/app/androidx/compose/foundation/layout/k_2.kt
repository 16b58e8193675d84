// Stand-in: androidx.compose.foundation.layout.k_2 is a shrunk name of compose-foundation's PaddingKt: r is
// padding(all), v is padding(start, top, end, bottom) (a part the mask leaves out is 0 dp, its default).
package androidx.compose.foundation.layout

import Z.content
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object k_2 {
    fun r(modifier: Modifier, all: Int): Modifier = modifier.padding(all.dp)

    fun v(modifier: Modifier, start: Number, top: Number, end: Number, bottom: Number, mask: Int): Modifier =
        modifier.padding(start.toFloat().dp, top.toFloat().dp, end.toFloat().dp, bottom.toFloat().dp)

    // The members below are k_2's other merged parts, as app/mood/RandomPickSheet.kt calls them: t is
    // padding(horizontal, vertical) (a part the mask leaves out is 0 dp), d is SpacerKt's Spacer with an
    // explicit composer, g is AspectRatioKt's aspectRatio.

    fun t(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
        modifier.padding(horizontal.dp, vertical.dp)

    fun d(composer: Z.s_2, modifier: Modifier) = composer.content { Spacer(modifier) }

    fun g(modifier: Modifier, ratio: Float): Modifier = modifier.aspectRatio(ratio)
}
