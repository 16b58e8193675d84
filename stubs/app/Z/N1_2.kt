// Stand-in: Z.N1_2 is a shrunk name of Compose's androidx.compose.runtime.Stable.
package Z

typealias N1_2 = androidx.compose.runtime.Stable
