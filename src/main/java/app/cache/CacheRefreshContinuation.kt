/*
 * Forwards a press, given as a GestureScope and a packed Position, to a press-state handler's
 * handlePress as an arity-3 suspend lambda. invoke builds a fresh instance with the same
 * pressState and variant, fills its scope and position fields, and starts its invokeSuspend.
 * invokeSuspend calls handlePress only when the handler is enabled; otherwise it ends at once with
 * Unit.
 */
package app.cache

import android.support.v4.media.session.h_2
import app.functions.Function3
import app.player.GestureScope
import coroutines.Continuation
import geometry.Position
import intrinsics.CoroutineSingletons
import lambdas.SuspendLambda

class CacheRefreshContinuation(
    @JvmField val pressState: PressState,
    continuation: Continuation?,
    @JvmField val variant: Int
) : SuspendLambda(3, continuation), Function3 {

    /**
     * State-machine label: 0 before the first run, 1 once handlePress has been called and may
     * resume this instance; any other value makes invokeSuspend throw.
     */
    @JvmField
    var step = 0

    /**
     * Written by invoke on the fresh instance just before invokeSuspend passes it to handlePress.
     */
    @JvmField
    var scope: GestureScope? = null

    /**
     * Holds Position.packed as a raw Long and is passed unchanged to handlePress.
     */
    @JvmField
    var position = 0L

    // Variant 0 drives a ClickPressState, any other variant a CombinedClickPressState.
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // p1 may be null and is stored as is, but p2 must be a Position and p3 a Continuation, or
        // the casts throw.
        val gestureScope = p1 as GestureScope?
        val offset = p2 as Position
        return when (variant) {
            0 -> {
                val packed = offset.packed
                val completion = p3 as Continuation?
                val lambda = CacheRefreshContinuation(pressState as ClickPressState, completion, 0)
                lambda.scope = gestureScope
                lambda.position = packed
                lambda.invokeSuspend(core.Unit.INSTANCE)
            }
            else -> {
                val packed = offset.packed
                val completion = p3 as Continuation?
                val lambda = CacheRefreshContinuation(pressState as CombinedClickPressState, completion, 1)
                lambda.scope = gestureScope
                lambda.position = packed
                lambda.invokeSuspend(core.Unit.INSTANCE)
            }
        }
    }

    /**
     * A resume at step 1 does not call handlePress again: the result goes to h_2.Q and Unit is
     * returned.
     */
    override fun invokeSuspend(result: Any?): Any? {
        when (variant) {
            0 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val current = step
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    h_2.Q(result)
                } else {
                    h_2.Q(result)
                    val target = scope
                    val at = position
                    val handler: PressState = pressState as ClickPressState
                    if (handler.enabled) {
                        // step is set before the call so that a resume after suspension lands in
                        // the step-1 branch.
                        step = 1
                        if (handler.handlePress(target, at, this) === suspended) {
                            return suspended
                        }
                    }
                }
                return core.Unit.INSTANCE
            }
            else -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val current = step
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    h_2.Q(result)
                } else {
                    h_2.Q(result)
                    val target = scope
                    val at = position
                    val handler: PressState = pressState as CombinedClickPressState
                    if (handler.enabled) {
                        step = 1
                        if (handler.handlePress(target, at, this) === suspended) {
                            return suspended
                        }
                    }
                }
                return core.Unit.INSTANCE
            }
        }
    }
}
