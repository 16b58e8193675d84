// Stand-in: r0.r_2 is a shrunk name of Compose's androidx.compose.ui.graphics.Color.
package r0

typealias r_2 = androidx.compose.ui.graphics.Color

/** The sheet's content colour under its shrunk name (Color.White: text and outlines on the dark sheet). */
val androidx.compose.ui.graphics.Color.Companion.c: r_2 get() = r_2.White

/** Color.copy(alpha): the colour at another opacity. */
fun androidx.compose.ui.graphics.Color.Companion.c(color: r_2, alpha: Float): r_2 = color.copy(alpha = alpha)
