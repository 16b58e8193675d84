package app.ui.draw

/**
 * Drawing component that can be invalidated.
 */
interface Refreshable : Painter {

    /**
     * Invalidates this drawing component's current output; takes no arguments.
     */
    fun invalidate()

}
