package viewmodel.lifecycle

import W3.i_2

import s4.I_2
import s4.r0_2
import s4.s0_2
import s4.b

/**
 * Wraps a context so ViewModelCloseables can close it like any other AutoCloseable.
 */
class CloseableCoroutineScope(override val coroutineContext: i_2) :
    AutoCloseable,
    I_2 {
    // Cancels the job held by this scope's context, if there is one
    override fun close() {
        (coroutineContext.get(r0_2.a) as s0_2?)?.b(null)
    }
}
