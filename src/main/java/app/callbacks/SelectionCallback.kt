package app.callbacks

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.node.DelegatableNode

/**
 * Implementers also act as a DelegatableNode and judge each KeyEvent with both checks.
 */
interface SelectionCallback : DelegatableNode {
    fun accepts(tile: KeyEvent): Boolean

    fun rejects(tile: KeyEvent): Boolean
}
