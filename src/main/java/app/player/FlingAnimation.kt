package app.player

import easing.AnimationStates
import easing.CoroutineScopes
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

/**
 * Runs a decay animation from [startValue] and returns the velocity that is left over.
 */
class FlingAnimation(private val startValue: Float, private val controller: FlingController, private val decay: FloatDecaySpec) {

    suspend fun fling(): Float {
        // Magnitudes of 1 or less, and NaN, are returned unchanged without animating.
        if (!(Math.abs(startValue) > 1.0f)) {
            return startValue
        }

        val velocityRef = Ref.FloatRef()
        velocityRef.element = startValue
        val lastValue = Ref.FloatRef()
        // The animation starts at 0 with startValue as its initial velocity.
        val animationState = AnimationStates.create(0.0f, startValue, 28)

        try {
            val spec = controller.spec
            val step = PlayerLambda(lastValue, decay, velocityRef, controller)
            CoroutineScopes.animate(animationState, spec, false, step)
        } catch (e: CancellationException) {
            // The animation was cancelled before completion; keep its current velocity.
            velocityRef.element = (animationState.velocity() as Number).toFloat()
        }

        // This is the last velocity written by the frame step, or the animation's velocity at
        // cancellation.
        return velocityRef.element
    }
}
