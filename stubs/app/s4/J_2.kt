// Stand-in: s4.J_2 is a shrunk name of kotlinx.coroutines' CoroutineScopeKt; b is MainScope(),
// handing on its context.
package s4

import kotlinx.coroutines.MainScope

object J_2 {
    @JvmStatic
    fun b(): x4.e_2 = x4.e_2(MainScope().coroutineContext)
}
