package app.checkout

import androidx.compose.ui.graphics.Color

/** What the VIP screens share: the VIP gold, and the Pix teal of the checkout's second way to pay. */
object PaywallBody {
    val accentColor = Color(0xFFD4AF37)

    val secondaryColor = Color(0xFF32BCAD)
}
