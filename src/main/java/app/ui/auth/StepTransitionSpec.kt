/*
 * Defines the transition used whenever the auth step changes: the incoming step fades in over 220
 * ms while the outgoing one fades out over 160 ms, the same for every pair of steps.
 */
package app.ui.auth

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut

internal object StepTransitionSpec : (AnimatedContentTransitionScope<AuthStep>) -> ContentTransform {
    override fun invoke(transition: AnimatedContentTransitionScope<AuthStep>): ContentTransform =
        ContentTransform(fadeIn(animationSpec = tween(220)), fadeOut(animationSpec = tween(160)))
}
