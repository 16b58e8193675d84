/*
 * Forwards drag callbacks to the drag target beneath this node that holds the drag position, kept
 * in delegate. onMoved reuses the current target while the position stays inside it, and otherwise
 * searches the subtree. It then sends exit, entry and move events so the old target is exited
 * before the new one is entered. onEntered, onEnded and onDrop go only to delegate. onExited,
 * onDetach and endDragSession clear it, and endDragSession also reaches every descendant the
 * traversal visits.
 */
package ui.dragdrop

import android.view.DragEvent
import G0.u0_2
import G0.v0_2
import kotlin.collections.K_2
import kotlin.text.p_2
import ui.modifier.q_2

// Routes every drag event down the subtree rooted at this node, to the single
// drag target whose bounds contain the drag's position.
class DragTargetNode : q_2(), v0_2, DragTarget {
    /**
     * Null when the drag is over no target; onMoved replaces it on every move.
     */
    var delegate: DragTarget? = null

    /**
     * The subtree search visits only nodes whose C() equals this key.
     */
    override fun C(): Any = TraversalKey

    /**
     * With no current target the drop is refused.
     */
    override fun onDrop(event: MultiAdapter): Boolean = delegate?.onDrop(event) ?: false

    /** True if a drag target in the subtree rooted at this node contains the drag's position. */
    fun hasAcceptingTarget(event: MultiAdapter): Boolean {
        if (!isAttached) return false
        var accepted = false
        G0.f_2.t(this) { child ->
            val dragEvent = event.dragEvent as DragEvent
            // The traversal always continues, so every child is tested even after a match, and
            // accepted never turns back to false.
            accepted = accepted || K_2.b(child, p_2.a(dragEvent.x, dragEvent.y))
            u0_2.ContinueTraversal
        }
        return accepted
    }

    // Ends the drag on the drag-target descendants and forgets the current target.
    fun endDragSession(event: MultiAdapter) {
        if (!node.isAttached) return
        G0.f_2.t(this) { child ->
            child.onEnded(event)
            u0_2.ContinueTraversal
        }

        // Cleared so the next drag's first move counts as an entry.
        delegate = null
    }

    override fun onEntered(event: MultiAdapter) {
        delegate?.onEntered(event)
    }

    /**
     * A detached node keeps no target, so after reattaching the first move starts with onEntered.
     */
    override fun onDetach() {
        delegate = null
    }

    override fun onExited(event: MultiAdapter) {
        delegate?.onExited(event)
        delegate = null
    }

    override fun onMoved(event: MultiAdapter) {
        // The previous target is kept so the event choice below compares the old target with the
        // new one.
        val current = delegate

        // Short-circuit the subtree search when the gesture is still inside the current target.
        val target: DragTarget? = if (current != null &&
            (event.dragEvent as DragEvent).let { K_2.b(current, p_2.a(it.x, it.y)) }
        ) {
            current
        } else if (node.isAttached) {
            // Find the drag target in the subtree that contains the drag's position.
            var found: DragTarget? = null
            val key = TraversalKey
            // Returns CancelTraversal on the first drag target holding the position, so the first
            // match in traversal order wins.
            val visit = { child: v0_2 ->
                val dragEvent = event.dragEvent as DragEvent
                if (child is DragTarget && K_2.b(child, p_2.a(dragEvent.x, dragEvent.y))) {
                    found = child
                    u0_2.CancelTraversal
                } else {
                    u0_2.ContinueTraversal
                }
            }
            if (!node.isAttached) {
                throw IllegalStateException("visitSubtreeIf called on an unattached node".toString())
            }
            // Branches wait on this stack, which starts with 16 slots; the last one pushed is
            // taken first.
            val branches = b0.g_2(arrayOfNulls<q_2>(16))
            val firstChild = node.child
            if (firstChild == null) {
                G0.f_2.b(branches, node)
            } else {
                branches.c(firstChild)
            }
            outer@ while (branches.n()) {
                val branch = branches.p(branches.c - 1) as q_2
                // Branches whose aggregate kind set lacks the bit tested below are skipped whole.
                if ((branch.aggregateChildKindSet and 0x40000) != 0) {
                    var current2: q_2? = branch
                    while (current2 != null) {
                        if ((current2.kindSet and 0x40000) != 0) {
                            var candidate: q_2? = current2
                            var pending: b0.g_2? = null
                            while (candidate != null) {
                                if (candidate is v0_2) {
                                    // Nodes with another traversal key are passed over but do not
                                    // stop the walk.
                                    val action = if (key == candidate.C()) {
                                        visit(candidate)
                                    } else {
                                        u0_2.ContinueTraversal
                                    }
                                    if (action == u0_2.CancelTraversal) {
                                        break@outer
                                    }
                                    if (action == u0_2.SkipSubtreeAndContinueTraversal) {
                                        continue@outer
                                    }
                                } else if ((candidate.kindSet and 0x40000) != 0 && candidate is G0.m_2) {
                                    // Walk the delegates; a single match is visited in place,
                                    // several are queued.
                                    var delegated: q_2? = candidate.b
                                    var count = 0
                                    while (delegated != null) {
                                        if ((delegated.kindSet and 0x40000) != 0) {
                                            if (++count == 1) {
                                                candidate = delegated
                                            } else {
                                                if (pending == null) {
                                                    pending = b0.g_2(arrayOfNulls<q_2>(16))
                                                }
                                                if (candidate != null) {
                                                    pending.c(candidate)
                                                    candidate = null
                                                }
                                                pending.c(delegated)
                                            }
                                        }
                                        delegated = delegated.child
                                    }
                                    // With exactly one matching delegate, candidate already points
                                    // at it, so the loop examines that delegate instead of drawing
                                    // from pending.
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                candidate = G0.f_2.f(pending)
                            }
                        }
                        current2 = current2.child
                    }
                }
                G0.f_2.b(branches, branch)
            }
            found
        } else {
            null
        }

        // Target changed: finish the old target and/or start the new one with its
        // entry events before the move is delivered.
        when {
            // Entering from no target delivers onEntered before the first onMoved.
            target != null && current == null -> {
                target.onEntered(event)
                target.onMoved(event)
            }

            // Leaving all targets only sends an exit; no move is delivered.
            target == null && current != null -> current.onExited(event)
            // E.g. moving from A into B: A gets onExited, then B gets onEntered and onMoved, and
            // delegate becomes B.
            target != current -> {
                current?.onExited(event)
                if (target != null) {
                    target.onEntered(event)
                    target.onMoved(event)
                }
            }

            // When the target is the same as before, only the move is delivered.
            target != null -> target.onMoved(event)
        }

        delegate = target
    }

    override fun onEnded(event: MultiAdapter) {
        delegate?.onEnded(event)
    }
}
