/*
 * Composable back-arrow icon, tinted with the theme icon color and given a Portuguese content
 * description.
 */
package app.ui.callbacks

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.theme.AppColors
import app.util.IconVectors

@Composable
fun BackButton() {
    Icon(
        IconVectors.arrowBack(),
        "Voltar", tint = AppColors.iconTint
    )
}
