package app.input

import android.view.KeyEvent
import node.FocusNodeHolder

/**
 * Key-down and key-up arrive through separate calls, each answered with a Boolean.
 */
interface KeyEventHandler : FocusNodeHolder {
    fun onKeyDown(keyEvent: KeyEvent): Boolean

    fun onKeyUp(keyEvent: KeyEvent): Boolean
}
