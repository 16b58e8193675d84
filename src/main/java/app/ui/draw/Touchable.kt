package app.ui.draw

import node.PointerInput

/**
 * A PointerInput that also exposes a plain onTouch callback.
 */
interface Touchable : PointerInput {

    fun onTouch()

}
