package app.icons.outline

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.ui.graphics.vector.ImageVector

/** Outline icons the app draws. */
object OutlineIcons {
    /** A favourite not set. */
    fun inactiveIcon(): ImageVector = Icons.Filled.FavoriteBorder
}
