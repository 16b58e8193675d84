// Stand-in: graphics.ColorTokens is an invented name for the app's colour tokens as the decompiled
// lambdas use them: BASE is the base content colour (white on the dark surfaces), withAlpha is
// Color.copy(alpha).
package graphics

import androidx.compose.ui.graphics.Color

object ColorTokens {
    val BASE: Color = Color.White

    fun withAlpha(color: Color, alpha: Float): Color = color.copy(alpha = alpha)
}
