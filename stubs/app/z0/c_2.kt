// Stand-in: z0.c_2 is a shrunk name of one of material-icons' icon holders; B() is the retry icon
// (Icons.Filled.Refresh).
package z0

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.ui.graphics.vector.ImageVector

object c_2 {
    fun B(): ImageVector = Icons.Filled.Refresh
}
