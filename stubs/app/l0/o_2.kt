// Stand-in: l0.o_2 is a shrunk name of Compose's Modifier companion; a is the empty Modifier.
package l0

import androidx.compose.ui.Modifier

object o_2 {
    @JvmField
    val a: Modifier = Modifier
}
