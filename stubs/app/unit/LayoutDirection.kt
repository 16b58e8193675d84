// Stand-in: unit.LayoutDirection is a shrunk name of Compose's androidx.compose.ui.unit.LayoutDirection.
package unit

typealias LayoutDirection = androidx.compose.ui.unit.LayoutDirection
