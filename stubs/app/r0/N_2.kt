// Stand-in: r0.N_2 is a shrunk name of compose-ui-graphics' RectangleShapeKt; a is RectangleShape.
package r0

import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

object N_2 {
    @JvmField
    val a: Shape = RectangleShape
}
