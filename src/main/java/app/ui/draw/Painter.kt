package app.ui.draw

import drawing.DrawContext
import androidx.compose.ui.Modifier

/**
 * Modifier element that draws into a [DrawContext].
 */
interface Painter : Modifier.Element {

    /**
     * Draws this element's content into the given DrawContext, passed as scope.
     */
    fun draw(scope: DrawContext)

}
