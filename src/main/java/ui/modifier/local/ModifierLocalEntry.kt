/*
 * A Modifier element that exposes a PressKey key together with an untyped value.
 */
package ui.modifier.local

import Z.N1_2
import androidx.compose.ui.Modifier

@N1_2
interface ModifierLocalEntry<T> : Modifier.Element {
  val key: PressKey

  val value: Any?
}
