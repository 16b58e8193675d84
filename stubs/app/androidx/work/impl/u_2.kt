// Stand-in: androidx.work.impl.u_2 is a shrunk name of one of material-icons' icon holders; s() is the
// "Assistir" icon (Icons.Filled.PlayArrow).
package androidx.work.impl

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.ui.graphics.vector.ImageVector

object u_2 {
    fun s(): ImageVector = Icons.Filled.PlayArrow
}
