package androidx.compose.ui.platform

import android.view.Choreographer
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Frame clock driven by a [Choreographer], going through the [Y_2] dispatcher when it runs on the
 * same choreographer.
 */
class AndroidUiFrameClock(
    val choreographer: Choreographer,
    val dispatcher: Y_2?
) : Z.t0_2 {

    /**
     * Suspends until the next frame and then runs [onFrame] with the frame time.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun <R> F(onFrame: (Long) -> R): R {
        // An explicit dispatcher takes precedence. Otherwise the context's interceptor is used,
        // but only if it is a Y_2.
        val uiDispatcher = dispatcher ?: coroutineContext[ContinuationInterceptor] as? Y_2
        return suspendCancellableCoroutine { continuation ->
            val callback = a0_2(continuation, this, onFrame)
            // Frames are batched through the dispatcher only when it runs on this choreographer.
            // The flag i keeps it to one postFrameCallback until that frame is handled.
            if (uiDispatcher != null && uiDispatcher.b == choreographer) {
                synchronized(uiDispatcher.d) {
                    uiDispatcher.f.add(callback)
                    if (!uiDispatcher.i) {
                        uiDispatcher.i = true
                        uiDispatcher.b.postFrameCallback(uiDispatcher.j)
                    }
                }
                // On cancellation the callback is withdrawn from whichever path queued it.
                continuation.invokeOnCancellation(A3.i_2(29, uiDispatcher, callback) as (Throwable?) -> Unit)
            } else {
                choreographer.postFrameCallback(callback)
                continuation.invokeOnCancellation(Z_2(0, this, callback) as (Throwable?) -> Unit)
            }
        }
    }
}
