// Stand-in: runtime.State is an invented name for compose-runtime's State (of any value); getValue() is
// its value, as the decompiled code reads it.
package runtime

typealias State = androidx.compose.runtime.State<Any?>

fun <T> androidx.compose.runtime.State<T>.getValue(): T = value
