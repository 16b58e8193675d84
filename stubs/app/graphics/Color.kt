// Stand-in: graphics.Color is an invented name for compose-ui-graphics' Color; primary is the content
// colour on the app's dark surfaces (white: titles, labels and outlines), withAlpha is Color.copy(alpha).
package graphics

typealias Color = androidx.compose.ui.graphics.Color

val androidx.compose.ui.graphics.Color.Companion.primary: Color get() = Color.White

fun androidx.compose.ui.graphics.Color.Companion.withAlpha(color: Color, alpha: Float): Color = color.copy(alpha = alpha)
