/*
 * Draws the inner content of a plan card: a full-width row with the label, an optional badge chip
 * and an optional description stacked on the left, and the price on the right. Colors come from
 * the current Material color scheme, except that the caller's accent color marks the badge and an
 * active or highlighted price.
 */
package app.checkout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun PlanCardContent(
    isHighlighted: Boolean,
    isActive: Boolean,
    accentColor: Color,
    price: String,
    description: String,
    label: String,
    badge: String?
) {
    val t = MaterialTheme.colorScheme

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 gives this column all the width the price does not need, so long labels or
        // descriptions wrap instead of pushing the price out of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(label, color = t.onSurface, fontSize = 16.sp, fontWeight = FontWeight.Bold)

                // Only null hides the chip; an empty string still draws an empty tinted chip.
                if (badge != null) {
                    Spacer(Modifier.width(8.dp))

                    // The chip background is the accent color at 18% alpha, while the badge text
                    // uses the full accent color.
                    Surface(
                        shape = RoundedCornerShape(6.dp),
                        color = accentColor.copy(alpha = 0.18f)
                    ) {
                        Text(badge, color = accentColor)
                    }
                }
            }

            // Blank text, whether empty or whitespace-only, skips both the spacer and the text, so
            // no stray gap is left under the label.
            if (description.isNotBlank()) {
                Spacer(Modifier.height(3.dp))
                Text(description, color = t.onSurfaceVariant, fontSize = 12.sp)
            }
        }

        Text(
            price,
            color = if (isActive || isHighlighted) accentColor else t.onSurface,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
