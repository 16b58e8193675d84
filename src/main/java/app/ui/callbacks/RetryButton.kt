/*
 * Composable for use inside a RowScope that shows the retry label in the theme accent color.
 */
package app.ui.callbacks

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.theme.AppColors

@Composable
fun RowScope.RetryButton() {
    Text(
        "Tentar de novo",
        color = AppColors.accent,
    )
}
