package app.input

import node.FocusNodeHolder
import ui.modifier.StableMarker

/**
 * Adds two argument-free Boolean queries to FocusNodeHolder.
 */
@StableMarker
interface Navigable : FocusNodeHolder {
    fun isEnabled(): Boolean

    fun hasNext(): Boolean
}
