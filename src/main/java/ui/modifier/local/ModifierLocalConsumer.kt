package ui.modifier.local

import Z.N1_2
import ui.modifier.p_2

/** Representa um elemento de Modifier que pode consumir valores definidos por outros Modifiers. */
@N1_2
interface ModifierLocalConsumer : p_2.a_2 {
  /** Recebe o [ModifierLocalVisitor] usado para ler os valores de modifier locals. */
  fun registerConsumer(visitor: ModifierLocalVisitor)
}
