package app.ui.draw

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

/**
 * Modifier element that draws into a [ContentDrawScope].
 */
interface Painter : Modifier.Element {

    /**
     * Draws this element's content into the given ContentDrawScope, passed as scope.
     */
    fun draw(scope: ContentDrawScope)

}
