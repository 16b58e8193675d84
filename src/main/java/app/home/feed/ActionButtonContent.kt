/*
 * Defines two reusable row-scoped composable lambdas for a button's content slot, so each button
 * that uses one shows the same label layout without rebuilding it.
 */
package app.home.feed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Shared content lambdas for button slots; both labels use Color.DarkGray and FontWeight.SemiBold.
 */
internal object ActionButtonContent {
    /**
     * The icon has a null content description because the text beside it already names the action;
     * the 6dp spacer separates the 18dp icon from the label.
     */
    val details: @Composable RowScope.() -> Unit = {
        val icon = Icons.Filled.PlayArrow
        Icon(
            icon,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = Color.DarkGray,
        )
        Spacer(Modifier.width(6.dp))
        Text("Ver detalhes", color = Color.DarkGray, fontWeight = FontWeight.SemiBold)
    }

    /**
     * Shows text only, with no icon, so this content is narrower than details.
     */
    val retry: @Composable RowScope.() -> Unit = {
        Text("Tentar de novo", color = Color.DarkGray, fontWeight = FontWeight.SemiBold)
    }
}
