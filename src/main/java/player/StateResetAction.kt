package player

import androidx.compose.runtime.MutableState
import app.player2.MenuActionHandler

/**
 * The mood sheet's reset ("Trocar o humor", kind 11): clears the mood and the drawn title. The merged
 * MenuActionHandler holds it (its last branch clears both states); this hands on to it.
 */
@Suppress("UNCHECKED_CAST")
fun StateResetAction(kind: Int, first: MutableState<*>, second: MutableState<*>): () -> Unit =
    MenuActionHandler(kind, first as MutableState<Any?>, second as MutableState<Any?>)
