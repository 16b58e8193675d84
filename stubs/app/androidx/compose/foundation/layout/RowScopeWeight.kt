// Stand-in: a is RowScope's weight under its shrunk name (Modifier.weight(weight, fill) in a row).
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier

fun RowScope.a(modifier: Modifier, weight: Float, fill: Boolean): Modifier = modifier.weight(weight, fill)
