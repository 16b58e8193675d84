package app.theme

import androidx.compose.ui.graphics.Color

/** The app's fixed colours. */
object AppColors {
    /** Placeholder text. */
    val hint = Color(0x99FFFFFF)

    /** Text in the accent that the person chose. */
    val accent: Color
        get() = AppearanceStore.current().accent

    /** Icons over the dark background. */
    val iconTint = Color.White
}
