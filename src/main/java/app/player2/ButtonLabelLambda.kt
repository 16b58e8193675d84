/*
 * Picks the bold black label text for a player button from an integer selector, with two shared
 * instances, one for each label.
 */
package app.player2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

class ButtonLabelLambda(val selector: Int) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Any nonzero selector gives the VIP skip label, not only the value 1 used by
        // SKIP_ALL_BUTTON.
        if (selector != 0) {
            Text("⚡ Pular tudo — seja VIP", color = Color.Black, fontWeight = FontWeight.Bold)
        } else {
            Text("▶ Assistir anúncio e liberar grátis", color = Color.Black, fontWeight = FontWeight.Bold)
        }
    }

    companion object {
        @JvmField
        val AD_BUTTON: ButtonLabelLambda = ButtonLabelLambda(0)

        @JvmField
        val SKIP_ALL_BUTTON: ButtonLabelLambda = ButtonLabelLambda(1)
    }
}
