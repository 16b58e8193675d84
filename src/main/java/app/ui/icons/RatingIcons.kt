package app.ui.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.ui.graphics.vector.ImageVector

/** The star beside a title's rating. */
object RatingIcons {
    fun ratingIcon(): ImageVector = Icons.Filled.Star
}
