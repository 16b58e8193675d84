// Stand-in: E0.o0_2 is a shrunk name of compose-ui's LayoutKt; i is its materializerOf(modifier): the
// node's modifier, materialized in the composition and set on the node. The library's own is internal,
// so this hands on to the public Composer.materialize and SkippableUpdater.update.
package E0

import Z.s_2
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize

object o0_2 {
    @Suppress("UNCHECKED_CAST")
    fun i(modifier: Modifier): (SkippableUpdater<Any?>, s_2, Int) -> Unit = { updater, composer, _ ->
        val materialized = composer.materialize(modifier)
        updater.update { set(materialized, G0.i_2.setModifier as Any?.(Modifier) -> Unit) }
    }
}
