package app.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color

/** The accent colours a person can give the app. */
enum class AppTheme(val label: String, val primary: Color, val secondary: Color, val accent: Color) {
    Vermelho("Vermelho", Color(0xFFE53935), Color(0xFF7F1D1D), Color(0xFFFF8A80)),
    Azul("Azul", Color(0xFF1E88E5), Color(0xFF0D3B73), Color(0xFF82B1FF)),
    Roxo("Roxo", Color(0xFF8E24AA), Color(0xFF3F1152), Color(0xFFEA80FC)),
    ;

    companion object {
        /** The app's Material theme in the chosen accent; a new choice recolours what it wraps. */
        @Composable
        fun wrap(content: @Composable () -> Unit) {
            val theme by AppearanceStore.themeState.collectAsState()
            MaterialTheme(
                colorScheme = darkColorScheme(primary = theme.primary, secondary = theme.secondary, tertiary = theme.accent),
                content = content,
            )
        }

        /** The outline of a choice that is not selected (a season chip of the detail). */
        val border = Color(0x33FFFFFF)

        /** The accents in the order "Cor do app" shows them (app/glass/GlassCardContent.kt). */
        val all: List<AppTheme> get() = entries
    }

    /** The two ends of the accent's swatch gradient in "Cor do app", as packed colour values. */
    val color1: ULong get() = primary.value
    val color2: ULong get() = secondary.value

    /** The selection mark drawn on the chosen swatch. */
    val iconColor: Color get() = Color.White
}
