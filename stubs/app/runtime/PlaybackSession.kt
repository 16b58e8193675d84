// Stand-in: runtime.PlaybackSession is an invented name for compose-runtime's State (of any value), as
// app/glass/GlassCardContent.kt is handed the chosen accent.
package runtime

typealias PlaybackSession = androidx.compose.runtime.State<Any?>
