// Stand-in: l4.a_2 is a shrunk name of one of material-icons' icon holders; y() is the "Minha Lista"
// icon (Icons.Filled.Add).
package l4

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.ui.graphics.vector.ImageVector

object a_2 {
    fun y(): ImageVector = Icons.Filled.Add
}
