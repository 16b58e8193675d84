package ads.size

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.ui.graphics.vector.ImageVector

/** The magnifier of the search field. */
object DimenUnits {
    fun searchIcon(): ImageVector = Icons.Filled.Search
}
