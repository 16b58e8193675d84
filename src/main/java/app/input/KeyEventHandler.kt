/*
 * A DelegatableNode receiving key-down and key-up events, each answered with a Boolean.
 */
package app.input

import android.view.KeyEvent
import androidx.compose.ui.node.DelegatableNode

interface KeyEventHandler : DelegatableNode {
    fun onKeyDown(keyEvent: KeyEvent): Boolean

    fun onKeyUp(keyEvent: KeyEvent): Boolean
}
