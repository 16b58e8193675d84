package app.ui.draw

import androidx.compose.ui.node.PointerInputModifierNode

/**
 * A PointerInputModifierNode that also exposes a plain onTouch callback.
 */
interface Touchable : PointerInputModifierNode {

    fun onTouch()

}
