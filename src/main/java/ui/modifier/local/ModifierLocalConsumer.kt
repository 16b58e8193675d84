package ui.modifier.local

import Z.N1_2
import androidx.compose.ui.Modifier

/** Representa um elemento de Modifier que pode consumir valores definidos por outros Modifiers. */
@N1_2
interface ModifierLocalConsumer : Modifier.Element {
  /** Recebe o [ModifierLocalVisitor] usado para ler os valores de modifier locals. */
  fun registerConsumer(visitor: ModifierLocalVisitor)
}
