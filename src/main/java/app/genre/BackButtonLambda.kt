/*
 * Holds one shared composable lambda that draws the auto-mirrored back arrow, flipped in
 * right-to-left layouts, with an accessibility label.
 */
package app.genre

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Back arrow icon with the "Voltar" content description.
 */
internal object BackButtonLambda {
    val instance: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Voltar")
    }
}
