/*
 * Draws one selectable source row: a rounded icon tile, then a title over a subtitle. The values
 * are fixed at construction, and invoke must run inside a composition. Every color depends on the
 * selected flag, switching from primary and surface tones to onPrimary tones.
 */
package app.ui.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Holds only immutable values, so showing a different state needs a new instance.
 */
class SourceItemContent(
    private val selected: Boolean,
    private val icon: ImageVector,
    private val title: String,
    private val subtitle: String,
) {
    /**
     * Being an operator, it lets an instance be called like a composable function, for example
     * item().
     */
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The tile is 40dp with 10dp rounded corners, and its background is the icon tint's
            // base color at 0.18 alpha.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(
                        if (selected) MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.18f)
                        else MaterialTheme.colorScheme.primary.copy(alpha = 0.18f)
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // A null contentDescription leaves the icon unlabelled for accessibility, so the
                // title text carries the meaning.
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    tint = if (selected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.primary,
                )
            }
            Spacer(Modifier.width(14.dp))
            // weight(1f) gives the text column all width left after the 40dp tile and 14dp spacer.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = title,
                    color = if (selected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurface,
                    fontSize = 15.sp,
                    fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold,
                )
                Text(
                    text = subtitle,
                    color = if (selected) MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.8f)
                    else MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 12.sp,
                )
            }
        }
    }
}
