// Stand-in: runtime.Applier is an invented name for compose-runtime's Applier (of any node type).
package runtime

typealias Applier = androidx.compose.runtime.Applier<*>
