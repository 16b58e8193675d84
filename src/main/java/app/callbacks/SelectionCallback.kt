package app.callbacks

import app.node.FocusNodeHolder

/**
 * Implementers also act as a FocusNodeHolder and judge each SelectionEvent with both checks.
 */
interface SelectionCallback : FocusNodeHolder {
    fun accepts(tile: SelectionEvent): Boolean

    fun rejects(tile: SelectionEvent): Boolean
}
