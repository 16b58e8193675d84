// Stand-in: Compose's Key constants (androidx.compose.ui.input.key.Key.Companion) under their shrunk names.
package z0

import androidx.compose.ui.input.key.Key

object a_2 {
    val b = Key.Back
    val c = Key.DirectionUp
    val d = Key.DirectionDown
    val e = Key.DirectionLeft
    val f = Key.DirectionRight
    val g = Key.DirectionCenter
    val i = Key.Spacebar
    val j = Key.Enter
    val n = Key.NumPadEnter
}
