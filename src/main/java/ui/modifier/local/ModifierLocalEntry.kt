package ui.modifier.local

import Z.N1_2
import ui.modifier.p_2

@N1_2
interface ModifierLocalEntry<T> : p_2.a_2 {
  val key: PressKey

  /**
   * Typed Any? rather than T, so readers must cast it.
   */
  val value: Any?
}
