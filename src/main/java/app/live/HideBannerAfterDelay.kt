/*
 * When the banner is visible, waits four seconds and then passes false to setToggleValue for its
 * state.
 */
package app.live

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun HideBannerAfterDelay(visibleState: MutableState<Boolean>) {
    if (visibleState.value) {
        delay(4000L)
        setToggleValue(visibleState, false)
    }
}
