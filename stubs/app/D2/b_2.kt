// Stand-in: D2.b_2 is a shrunk name of one of material-icons' icon holders; v() is the "Na Minha Lista"
// icon (Icons.Filled.Check).
package D2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.ui.graphics.vector.ImageVector

object b_2 {
    fun v(): ImageVector = Icons.Filled.Check
}
