// Stand-in: Z.C0_2 is a shrunk name of Compose's androidx.compose.runtime.MutableState.
package Z

typealias C0_2<T> = androidx.compose.runtime.MutableState<T>
