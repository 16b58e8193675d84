// Stand-in: geometry.Offsets is an invented name for compose-ui-geometry's Offset companion.
package geometry

import androidx.compose.ui.geometry.Offset

object Offsets {
    val ZERO: Offset = Offset.Zero
    val INFINITE: Offset = Offset.Infinite
}
