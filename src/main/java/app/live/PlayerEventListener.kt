/*
 * Translates player events into shared Compose states that drive retrying and switching between
 * sources. Buffering records a start timestamp in bufferStartState. Readiness clears that
 * timestamp together with the error and the failure count. Each error either retries the current
 * source by bumping switchCountState or advances sourceIndexState, and ends with a message once no
 * source is left.
 */
package app.live

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

class PlayerEventListener(
    private val sources: List<LiveSourceGroup>,
    private val bufferingState: MutableState<Boolean>,
    private val errorMessageState: MutableState<String?>,
    private val bufferStartState: MutableState<Long?>,
    private val failCountState: MutableIntState,
    private val switchCountState: MutableIntState,
    private val sourceIndexState: MutableIntState,
) : Player.Listener {

    override fun onPlaybackStateChanged(playbackState: Int) {
                // IDLE skips to the ENDED check below, fails it and changes nothing.
                if (playbackState != Player.STATE_IDLE) {
                    if (playbackState == Player.STATE_BUFFERING) {
                        setStateValue(bufferingState, true)
                        // Only the first buffering event sets the start time, so repeated
                        // buffering before READY keeps measuring from the original start.
                        if (bufferStartState.value == null) {
                            bufferStartState.value = System.currentTimeMillis()
                        }
                        return
                    }
                    if (playbackState == Player.STATE_READY) {
                        setStateValue(bufferingState, false)
                        errorMessageState.value = null
                        bufferStartState.value = null
                        failCountState.intValue = 0
                        return
                    }
                    if (playbackState != Player.STATE_ENDED) {
                        return
                    }
                }
                if (playbackState == Player.STATE_ENDED) {
                    // When playback ends and at least one source exists, switchCountState is
                    // bumped; with an empty list the event is ignored.
                    if (sources.isNotEmpty()) {
                        switchCountState.intValue++
                        return
                    }
                }
                return
    }

    override fun onPlayerError(error: PlaybackException) {
                val currentIndex = sourceIndexState.intValue
                val failAttempts = failCountState.intValue
                error.errorCodeName
                // Retry the same source twice before moving on to the next one
                if (failCountState.intValue < 2) {
                    failCountState.intValue++
                    setStateValue(bufferingState, true)
                    errorMessageState.value = null
                    switchCountState.intValue++
                    return
                }
                failCountState.intValue = 0
                val nextIndex = currentIndex + 1
                // Past the last group no index is set; buffering stops and the error message is
                // shown instead.
                if (nextIndex < sources.size) {
                    sourceIndexState.intValue = nextIndex
                    setStateValue(bufferingState, true)
                    errorMessageState.value = null
                    return
                }
                setStateValue(bufferingState, false)
                errorMessageState.value = "Nao foi possivel abrir este canal em nenhuma fonte."
                return
    }
}
