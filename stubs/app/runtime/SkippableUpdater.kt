// Stand-in: runtime.SkippableUpdater is an invented name for compose-runtime's SkippableUpdater, the
// composer handle that a layout node's modifier materializer runs with.
package runtime

typealias SkippableUpdater = androidx.compose.runtime.SkippableUpdater<Any?>
