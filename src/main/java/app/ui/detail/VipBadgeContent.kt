/*
 * Two small badge labels, each a composable lambda with no receiver, held in an object so every
 * use shares one instance. Both use 9 sp extra-bold text with 5 dp horizontal and 1 dp vertical
 * padding. The first takes the theme primary color and the second a fixed color.
 */
package app.ui.detail

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Textos dos selos "VIP" e "Melhor".
 */
object VipBadgeContent {
    val VipBadge: @Composable () -> Unit = {
        androidx.compose.material3.Text(
            text = "VIP",
            modifier = androidx.compose.ui.Modifier.padding(horizontal = 5.dp, vertical = 1.dp),
            color = MaterialTheme.colorScheme.primary,
            fontSize = 9.sp,
            fontWeight = androidx.compose.ui.text.font.FontWeight.ExtraBold
        )
        Unit
    }
    val StarBadge: @Composable () -> Unit = {
        androidx.compose.material3.Text("⭐ Melhor", modifier = androidx.compose.ui.Modifier.padding(horizontal = 5.dp, vertical = 1.dp), color = Color(0xFFFFC107), fontSize = 9.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.ExtraBold)
        Unit
    }
}
