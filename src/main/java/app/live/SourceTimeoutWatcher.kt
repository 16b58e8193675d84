/*
 * Polls once a second while a buffering start time is set and, after 12 seconds, counts the stall
 * as a source failure. It clears the timestamp and then either retries through switchCountState,
 * or resets the fail count and advances sourceIndexState.
 */
package app.live

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay

suspend fun SourceTimeoutWatcher(
    sources: List<LiveSourceGroup>,
    timestampState: MutableState<Long?>,
    sourceIndexState: MutableIntState,
    failCountState: MutableIntState,
    switchCountState: MutableIntState,
) {
    if (timestampState.value == null) return
    delay(1000L)
    while (true) {
        // Returns as soon as the timestamp becomes null, which ends the watch.
        val timestamp = timestampState.value ?: return
        // Treat a source that has been buffering for 12 seconds as failed
        if (java.lang.System.currentTimeMillis() - timestamp >= TimeUnit.SECONDS.toMillis(12L)) {
            val currentIndex = sourceIndexState.intValue
            timestampState.value = null
            if (failCountState.intValue < 2) {
                failCountState.intValue++
                switchCountState.intValue++
                return
            }
            failCountState.intValue = 0
            val nextIndex = currentIndex + 1
            // At the last group the index stays put and switchCountState is bumped instead, so the
            // stall never produces an error message.
            if (nextIndex < sources.size) {
                sourceIndexState.intValue = nextIndex
            } else {
                switchCountState.intValue++
            }
            return
        }
        delay(1000L)
    }
}
