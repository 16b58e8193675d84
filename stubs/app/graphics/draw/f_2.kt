// Stand-in: graphics.draw.f_2 is a shrunk name of Compose's androidx.compose.ui.graphics.vector.ImageVector.
package graphics.draw

typealias f_2 = androidx.compose.ui.graphics.vector.ImageVector
