// Stand-in: unit.Density is a shrunk name of Compose's androidx.compose.ui.unit.Density.
package unit

typealias Density = androidx.compose.ui.unit.Density
