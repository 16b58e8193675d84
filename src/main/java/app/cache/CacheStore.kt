/*
 * Declares a stable, experimental contract: a scroll entry returning a Long, a continuation-taking
 * fling entry, a Modifier provider and a readiness flag.
 */
package app.cache

import app.player.FlingCallback
import app.player.ScrollCallback
import coroutines.Continuation
import runtime.StableType
import ui.modifier.Modifier

@StableType
@ExperimentalApi
interface CacheStore {
    fun loadPage(delta: Long, source: Int, performScroll: ScrollCallback): Long

    fun fetchPage(velocity: Long, performFling: FlingCallback, continuation: Continuation): Any?

    fun getProvider(): Modifier

    fun isReady(): Boolean
}
