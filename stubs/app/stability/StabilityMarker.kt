// Stand-in: stability.StabilityMarker is a shrunk name of Compose's androidx.compose.runtime.Immutable.
package stability

typealias StabilityMarker = androidx.compose.runtime.Immutable
