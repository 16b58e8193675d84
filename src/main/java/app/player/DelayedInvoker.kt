/*
 * Gives callers one suspending entry point that hands straight off to the playback repository's
 * load.
 */
package app.player

import coroutines.CoroutineScopeHolder

/** Suspends until [PlaybackRepository.load] completes. */
class DelayedInvoker(private val repository: PlaybackRepository) {

    suspend fun invoke(scope: CoroutineScopeHolder) {
        repository.load()
    }
}
