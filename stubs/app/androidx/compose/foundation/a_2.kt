// Stand-in: androidx.compose.foundation.a_2 is a shrunk name of compose-foundation's BackgroundKt and
// ClickableKt: b is Modifier.background(colour, shape), f is Modifier.clickable with its defaults (the
// mask's bits 0-2 leave enabled, label and role at their defaults).
package androidx.compose.foundation

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

object a_2 {
    fun b(modifier: Modifier, color: Color, shape: Shape): Modifier = modifier.background(color, shape)

    fun f(modifier: Modifier, enabled: Boolean, onClick: () -> Unit, mask: Int): Modifier =
        modifier.clickable(enabled = enabled || (mask and 1) != 0, onClick = onClick)

    /** Modifier.background(brush, shape); the mask's bit 2 leaves alpha at its default. */
    fun a(modifier: Modifier, brush: androidx.compose.ui.graphics.Brush, shape: Shape, mask: Int): Modifier = modifier.background(brush, shape)
}
