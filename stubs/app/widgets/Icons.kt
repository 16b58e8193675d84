// Stand-in: widgets.Icons is an invented name for material3's IconKt; icon is material3 Icon called as
// compiled code calls it (then the composer, the change mask and the defaults mask).
package widgets

import androidx.compose.material3.Icon
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import Z.content
import runtime.Composer

object Icons {
    @Suppress("UNUSED_PARAMETER")
    fun icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier, tint: Color, composer: Composer, changed: Int, defaults: Int) =
        composer.content { Icon(imageVector, contentDescription, modifier, tint) }
}
