/*
 * Finds the value for a PressKey by walking outward from this node's parent through each enclosing
 * layout level. It looks only at nodes carrying kind bit 0x20. The first ModifierLocalResolver
 * whose getDefaultValue() object reports a match through l(key) supplies the answer through
 * x(key). If none matches, the key's defaultFactory is invoked.
 */
package ui.modifier.local

import androidx.compose.ui.node.c_2
import ui.modifier.q_2

interface ModifierLocalResolver : ModifierLocalVisitor, G0.l_2 {
  /**
   * Each resolver met during the walk is queried through this object, with l(key) deciding a match
   * and x(key) giving the returned value.
   */
  fun getDefaultValue(): l4.a_2 {
    return F0.b_2.o
  }

  // Procura a chave nos nós ancestrais, subindo também pelos layout nodes pais;
  // sem nenhum fornecedor, usa o valor padrão da chave.
  override fun visitAncestors(key: PressKey): Any? {
    // The walk needs an attached node, and require throws IllegalArgumentException when it is not.
    require(node.isAttached) { "ModifierLocal accessed from an unattached node" }
    check(node.isAttached) { "visitAncestors called on an unattached node" }
    // Starting at the parent means this node's own value is never consulted.
    var visitChildren: q_2? = node.`getParent$ui_release`()
    var coordinator: c_2? = G0.f_2.p(this)
    while (coordinator != null) {
      // 0x20 marca os nós que fornecem modifier locals
      if (coordinator.w.e.`getAggregateChildKindSet$ui_release`() and 0x20 != 0) {
        while (visitChildren != null) {
          if (visitChildren.`getKindSet$ui_release`() and 0x20 != 0) {
            var effectiveNode: q_2? = visitChildren
            var stack: b0.g_2? = null
            while (effectiveNode != null) {
              if (effectiveNode is ModifierLocalResolver) {
                // Nearer ancestors win because the walk only moves outward, and the first match
                // returns at once.
                if (effectiveNode.getDefaultValue().l(key)) {
                  return effectiveNode.getDefaultValue().x(key)
                }
              } else if (effectiveNode.`getKindSet$ui_release`() and 0x20 != 0 && effectiveNode is G0.m_2) {
                var childCount = 0
                var delegate: q_2? = effectiveNode.b
                while (delegate != null) {
                  if (delegate.`getKindSet$ui_release`() and 0x20 != 0) {
                    childCount++
                    if (childCount == 1) {
                      effectiveNode = delegate
                    } else {
                      if (stack == null) stack = b0.g_2(arrayOfNulls<q_2>(16))
                      if (effectiveNode != null) {
                        stack.c(effectiveNode)
                        effectiveNode = null
                      }
                      stack.c(delegate)
                    }
                  }
                  delegate = delegate.`getChild$ui_release`()
                }
                // continue skips the stack step so the single delegate is examined next. Otherwise
                // the next node comes from G0.f_2.f(stack).
                if (childCount == 1) continue
              }
              effectiveNode = G0.f_2.f(stack)
            }
          }

          // Moves to the next node up within the same layout level.
          visitChildren = visitChildren.`getParent$ui_release`()
        }
      }
      coordinator = coordinator.u()
      // The next outer level starts at coordinator.w.d, and a null coordinator ends the loop.
      visitChildren = coordinator?.w?.d
    }

    // When no provider is found anywhere, defaultFactory runs for every such lookup.
    return key.defaultFactory.invoke()
  }
}
