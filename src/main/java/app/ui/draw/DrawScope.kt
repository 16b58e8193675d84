package app.ui.draw

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Size, density and layout direction that a drawing is set up with.
 */
interface DrawScope {

    /**
     * The layout direction of the current rendering context.
     */
    val layoutDirection: LayoutDirection

    /**
     * The density of the current rendering context.
     */
    val density: Density

    /**
     * The size of the drawing area, packed into a [Long].
     */
    val size: Long

}
