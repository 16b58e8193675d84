package app.input

import androidx.compose.ui.node.DelegatableNode
import ui.modifier.StableMarker

/**
 * Adds two argument-free Boolean queries to DelegatableNode.
 */
@StableMarker
interface Navigable : DelegatableNode {
    fun isEnabled(): Boolean

    fun hasNext(): Boolean
}
