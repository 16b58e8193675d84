// Stand-in: Q0.n_2 is a shrunk name of compose-ui-text's FontWeight.Companion; e is SemiBold, f is Bold.
package Q0

import androidx.compose.ui.text.font.FontWeight

object n_2 {
    @JvmField
    val e: FontWeight = FontWeight.SemiBold
    @JvmField
    val f: FontWeight = FontWeight.Bold
}
