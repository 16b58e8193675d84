// Stand-in: icons.IconSet is an invented name for material-icons; selectionMark is Icons.Filled.Check.
package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.ui.graphics.vector.ImageVector

object IconSet {
    fun selectionMark(): ImageVector = Icons.Filled.Check
}
