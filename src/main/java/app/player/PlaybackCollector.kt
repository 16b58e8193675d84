package app.player

import pointer.PointerScope

/** Runs a [PlaybackLoop] for [store] inside the given pointer scope. */
class PlaybackCollector(private val store: PlaybackController) {

    suspend fun collect(scope: PointerScope) {
        // A new loop is built on each collect call.
        val loop = PlaybackLoop(store, null)
        scope.handlePointerInput(loop)
    }
}
