// Stand-in: s4.K_2 is a shrunk name of kotlinx.coroutines' BuildersKt; k is launch$default (scope,
// context, start, block, default mask), handing on to launch.
package s4

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object K_2 {
    @JvmStatic
    fun k(scope: CoroutineScope, context: CoroutineContext?, start: Int, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, block = block)
}
