// Stand-in: r0.r_2 is a shrunk name of Compose's androidx.compose.ui.graphics.Color.
package r0

typealias r_2 = androidx.compose.ui.graphics.Color
