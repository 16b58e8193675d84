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

    /** Buttons and highlights in the accent that the person chose (a JVM name apart from accent's). */
    @get:JvmName("getAccentPrimary")
    val Accent: Color
        get() = AppearanceStore.current().primary

    /** The dark background behind the screens. */
    val Background = Color(0xFF070B12)
}
