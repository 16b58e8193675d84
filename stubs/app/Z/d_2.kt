// Stand-in: Z.d_2 is a shrunk name of Compose's androidx.compose.runtime.Applier.
package Z

typealias d_2 = androidx.compose.runtime.Applier<*>
