// Stand-in: shapes.Shapes is an invented name for compose-foundation's shape presets; circle is CircleShape.
package shapes

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.Shape

object Shapes {
    @JvmField
    val circle: Shape = CircleShape
}
