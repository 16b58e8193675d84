/*
 * Renders a VIP lock card: a centered, full-width column with a lock icon, a Portuguese heading
 * and explanation, then two full-width buttons. The filled button runs onPrimaryClick and the
 * outlined one runs onSecondaryClick. Both button labels come from PaywallComposables, so this
 * class supplies only the layout and wires in the callbacks.
 */
package app.ui.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The caller owns what each button does; the class holds the two lambdas and no state of its own.
 */
class VipLockContent(
    private val onPrimaryClick: () -> Unit,
    private val onSecondaryClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.fillMaxWidth().padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("🔒", fontSize = 28.sp)
            Spacer(Modifier.height(8.dp))
            Text(
                "Conteúdo exclusivo VIP",
                color = MaterialTheme.colorScheme.primary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(4.dp))
            Text(
                "Assine o VIP para desbloquear este título e assistir sem espera.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 12.sp
            )
            // The 14dp gap sets the text block apart from the actions, while the 8dp gap below
            // keeps the two buttons grouped.
            Spacer(Modifier.height(14.dp))
            // The primary action is a filled Button, so it stands out against the outlined
            // alternative.
            Button(
                onClick = onPrimaryClick,
                modifier = Modifier.fillMaxWidth(),
                content = PaywallComposables.VipButton
            )
            Spacer(Modifier.height(8.dp))
            // Its label is supplied by PaywallComposables.IngressoButton.
            OutlinedButton(
                onClick = onSecondaryClick,
                modifier = Modifier.fillMaxWidth(),
                content = PaywallComposables.IngressoButton
            )
        }
    }

}
