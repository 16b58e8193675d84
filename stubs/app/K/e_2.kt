// Stand-in: K.e_2 is a shrunk name of compose-foundation's RoundedCornerShapeKt; b is RoundedCornerShape
// of one corner size in dp.
package K

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object e_2 {
    fun b(size: Float): RoundedCornerShape = RoundedCornerShape(size.dp)
}
