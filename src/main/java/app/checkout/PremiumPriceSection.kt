/*
 * Draws a padded, vertically centred row for a premium plan. The row holds an icon, a column with
 * the plan label over a fixed "Acesso Premium" caption, and the price in reais at the far end.
 * White is used at different alphas to rank the text.
 */
package app.checkout

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class PremiumPriceSection(@JvmField val price: Double, @JvmField val label: String) {
    /**
     * Shows the plan icon, its label with an "Acesso Premium" caption, and the formatted price.
     */
    @Composable
    operator fun invoke() {
        val textColor = Color.White
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // The icon uses white at 0.6 alpha, which sits between the caption's 0.5 and the
            // label's full opacity.
            Icon(Icons.Filled.WorkspacePremium, contentDescription = null, tint = textColor.copy(alpha = 0.6f))
            Spacer(Modifier.width(12.dp))
            // A weight of 1f lets this column take all leftover width, which pushes the price to
            // the row's right edge.
            Column(modifier = Modifier.weight(1f)) {
                Text(label, color = textColor, fontWeight = FontWeight.SemiBold)
                Text("Acesso Premium", color = textColor.copy(alpha = 0.5f), fontSize = 12.sp)
            }
            // String.format uses the default locale, so a price of 19.9 shows as "R$ 19.90" in an
            // English locale and as "R$ 19,90" under pt-BR.
            val text = "R$ " + "%.2f".format(price)
            // The price takes the theme's primary colour rather than textColor, unlike the label
            // and caption.
            Text(text, color = MaterialTheme.colorScheme.primary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }
    }
}
