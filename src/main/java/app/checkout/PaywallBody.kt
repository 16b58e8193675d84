package app.checkout

import androidx.compose.ui.graphics.Color

/** What the VIP screens share: the VIP gold. */
object PaywallBody {
    val accentColor = Color(0xFFD4AF37)
}
