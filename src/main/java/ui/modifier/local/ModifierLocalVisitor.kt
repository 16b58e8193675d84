package ui.modifier.local

/**
 * ModifierLocalResolver implements this by walking its ancestor nodes.
 */
interface ModifierLocalVisitor {

  /**
   * Encontra um valor definido por um modifier local especificado pela [key].
   */
  fun visitAncestors(key: PressKey): Any?
}
