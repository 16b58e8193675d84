package app.theme

import androidx.compose.ui.graphics.Color

/** The app's fixed colours. */
object AppColors {
    /** Placeholder text. */
    val hint = Color(0x99FFFFFF)
}
