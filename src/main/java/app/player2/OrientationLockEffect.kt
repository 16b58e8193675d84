/*
 * Runs as a Compose disposable effect that changes Activity window state on entry and undoes it on
 * dispose. Kind 0 locks the orientation to sensor landscape, and any other kind sets the
 * keep-screen-on flag. When screen is null, every step does nothing.
 */
package app.player2

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

class OrientationLockEffect(
    private val screen: Activity?,
    private val kind: Int
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        when (kind) {
            0 -> {
                // Force landscape while shown, restore the previous orientation afterwards
                val originalOrientation = screen?.requestedOrientation
                // The previous value is read before it is overwritten so that dispose can put it
                // back. It is null only when screen is null.
                screen?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                return scope.onDispose {
                    // Restoring is skipped when no orientation was captured, which happens only
                    // when there was no activity.
                    if (originalOrientation != null) {
                        screen?.requestedOrientation = originalOrientation
                    }
                }
            }
            else -> {
                // Keep the screen on while shown
                screen?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                // clearFlags removes the flag on dispose even if it had already been set before
                // this effect ran.
                return scope.onDispose {
                    screen?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            }
        }
    }
}
