// Stand-in: state.PlaybackSession is an invented name for Compose's androidx.compose.runtime.State (a value read by the player's lambdas).
package state

typealias PlaybackSession = androidx.compose.runtime.State<Any?>
