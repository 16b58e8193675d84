// Stand-in: runtime.StateHolder is an invented name for Compose's MutableState (of any value), as the
// decompiled coroutine frames hold it.
package runtime

typealias StateHolder = androidx.compose.runtime.MutableState<Any?>
