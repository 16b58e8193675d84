package app.home.feed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.n0_2
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.work.impl.u_2

/**
 * Shared content lambdas for button slots; both labels use Color.b and FontWeight.f.
 */
internal object ActionButtonContent {
    /**
     * Icon, then spacer, then label, laid out left to right in the row.
     */
    val details: @Composable RowScope.() -> Unit = {
        val icon = u_2.s()
        Icon(
            icon,
            contentDescription = null,
            modifier = n0_2.l(Modifier, 18),
            tint = Color.b,
        )
        Spacer(n0_2.o(Modifier, 6))
        Text("Ver detalhes", color = Color.b, fontWeight = FontWeight.f)
    }

    /**
     * The retry button shows text only, with no icon.
     */
    val retry: @Composable RowScope.() -> Unit = {
        Text("Tentar de novo", color = Color.b, fontWeight = FontWeight.f)
    }
}
