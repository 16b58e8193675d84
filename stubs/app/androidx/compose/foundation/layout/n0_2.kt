// Stand-in: androidx.compose.foundation.layout.n0_2 is a shrunk name of compose-foundation's SizeKt: e is
// fillMaxWidth(fraction), g is height(dp), o is width(dp).
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object n0_2 {
    fun e(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)

    fun g(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

    fun o(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)

    /** size(dp). */
    fun l(modifier: Modifier, size: Int): Modifier = modifier.size(size.dp)
}
