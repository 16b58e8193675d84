// Stand-in: j5.b_2 is a shrunk name of one of material-icons' icon holders; z() is the "Sortear outro"
// icon (Icons.Filled.Shuffle).
package j5

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Shuffle
import androidx.compose.ui.graphics.vector.ImageVector

object b_2 {
    fun z(): ImageVector = Icons.Filled.Shuffle
}
