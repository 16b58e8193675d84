/*
 * Fallback factory for a composition local; reading the local with no provider throws
 * IllegalStateException.
 */
package app.ui.locals

object LifecycleOwnerLocalDefault : () -> androidx.lifecycle.LifecycleOwner {
    override operator fun invoke(): androidx.lifecycle.LifecycleOwner {
        error("CompositionLocal LocalLifecycleOwner not present")
    }
}
