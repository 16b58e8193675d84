package ui.dragdrop

/** Callbacks dispatched to a drag target. */
interface DragTargetCallbacks {
    /** Called when the user entered a drop target. */
    fun onEntered(event: MultiAdapter): Unit = Unit

    /** Called when the user exits a drop target. */
    fun onExited(event: MultiAdapter): Unit = Unit

    /** Called for every drag move while over this target. */
    fun onMoved(event: MultiAdapter): Unit = Unit

    /** Called when the drag and drop gesture ends. */
    fun onEnded(event: MultiAdapter): Unit = Unit

    /** Called when this drag target was the active target when a drop was fired. */
    fun onDrop(event: MultiAdapter): Boolean
}
