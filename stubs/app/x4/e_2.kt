// Stand-in: x4.e_2 is a shrunk name of kotlinx.coroutines' internal ContextScope, the scope that
// MainScope() and CoroutineScope(context) build; it hands on the context it is given.
package x4

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class e_2(override val coroutineContext: CoroutineContext) : CoroutineScope
