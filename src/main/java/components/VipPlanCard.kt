/*
 * Draws one selectable plan as a full-width rounded Surface whose click runs onClick, and leaves
 * the inner layout to PlanCardContent, which gets the selection flags, the accent colour and the
 * texts.
 */
package components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.checkout.PaywallBody
import app.checkout.PlanCardContent

/** A VIP plan to pick: its name, price, description and badge, outlined in the accent when selected. */
@Composable
fun VipPlanCard(
    title: String,
    price: String,
    description: String,
    badge: String,
    selected: Boolean,
    onClick: () -> Unit,
    highlighted: Boolean = false,
) {
    // The accent comes from PaywallBody, so the outline drawn here matches the colour handed to
    // PlanCardContent.
    val accent = PaywallBody.accentColor
    // The 1.5 dp accent border shows when selected or highlighted is true, so a highlighted plan
    // stays outlined while another is picked; with both false there is no border.
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        color = MaterialTheme.colorScheme.surface,
        border = if (selected || highlighted) BorderStroke(1.5.dp, accent) else null,
    ) {
        // A badge of only spaces is passed on as null, so PlanCardContent gets no badge text for
        // it.
        PlanCardContent(highlighted, selected, accent, price, description, title, badge.ifBlank { null })
    }
}
