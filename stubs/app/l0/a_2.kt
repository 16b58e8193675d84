// Stand-in: l0.a_2 is a shrunk name of compose-ui's ClipKt; f is Modifier.clip.
package l0

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape

object a_2 {
    fun f(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)
}
