package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.ui.graphics.vector.ImageVector

/** Filled icons the app draws. */
object IconCatalog {
    /** A set favourite. */
    fun activeIcon(): ImageVector = Icons.Filled.Favorite
}
