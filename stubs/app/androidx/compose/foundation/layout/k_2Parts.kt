// Stand-in: k_2's other merged parts (androidx.compose.foundation.layout.k_2, see k_2.kt), as
// app/mood/RandomPickSheet.kt calls them: t is PaddingKt's padding(horizontal, vertical) (a part the mask
// leaves out is 0 dp, its default), d is SpacerKt's Spacer with an explicit composer, g is AspectRatioKt's
// aspectRatio. Each hands on to compose-foundation.
package androidx.compose.foundation.layout

import Z.content
import Z.s_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

fun k_2.t(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
    modifier.padding(horizontal.dp, vertical.dp)

fun k_2.d(composer: s_2, modifier: Modifier) = composer.content { Spacer(modifier) }

fun k_2.g(modifier: Modifier, ratio: Float): Modifier = modifier.aspectRatio(ratio)
