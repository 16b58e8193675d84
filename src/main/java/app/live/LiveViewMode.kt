package app.live

import androidx.media3.ui.AspectRatioFrameLayout

/** How the live picture fills the screen; the mode button steps through them in this order. */
enum class LiveViewMode(val label: String, val resizeMode: Int) {
    FIT("Ajustar", AspectRatioFrameLayout.RESIZE_MODE_FIT),
    FILL("Preencher", AspectRatioFrameLayout.RESIZE_MODE_FILL),
    ZOOM("Zoom", AspectRatioFrameLayout.RESIZE_MODE_ZOOM),
}
