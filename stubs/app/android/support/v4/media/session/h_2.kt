// Stand-in: android.support.v4.media.session.h_2 holds kotlin's Result helpers under shrunk names, over
// the unboxed failure core.Failure: Q is throwOnFailure (a failed result throws its exception), n is
// createFailure.
package android.support.v4.media.session

import core.Failure

object h_2 {
    fun Q(result: Any?) {
        if (result is Failure) throw result.exception
    }

    fun n(exception: Throwable): Any = Failure(exception)
}
