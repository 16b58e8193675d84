/*
 * Draws the badge icon for a variant and focus state: focus picks the active catalog icon with a
 * fixed ARGB tint, and no focus picks the outline icon.
 */
package app.live

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.icons.IconCatalog
import app.icons.outline.OutlineIcons

/** Badge icon: variant 0 is a small unlabeled marker, any other variant the labeled "Favorito" icon. */
@Composable
internal fun BadgeContent(
    variant: Int,
    isFocused: Boolean,
) {
    when (variant) {
        0 -> {
            val icon = if (isFocused) IconCatalog.activeIcon() else OutlineIcons.inactiveIcon()
            // The unfocused marker is white at 35% alpha, so it is dimmer than the labeled
            // variant's plain white.
            val tint = if (isFocused) Color(0xFFFF6B8A) else Color.White.copy(alpha = 0.35f)
            Icon(icon, null, Modifier.size(18.dp), tint)
        }
        else -> {
            val icon = if (isFocused) IconCatalog.activeIcon() else OutlineIcons.inactiveIcon()
            val tint = if (isFocused) Color(0xFFFF6B8A) else Color.White
            // Only this branch gives a content description, so only the labeled badge has text for
            // accessibility services.
            Icon(icon, "Favorito", Modifier.size(20.dp), tint)
        }
    }
}
