/*
 * A zero-argument callback that re-applies the current track selection through
 * PlayerScreen.applyTrackSelection, without a chosen track option, and then sets the playback
 * status to NONE.
 */
package app.player2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import kotlin.jvm.internal.Lambda

class PlayerResetAction(
    private val trackSelector: DefaultTrackSelector,
    private val audioState: MutableState<*>,
    private val videoState: MutableState<*>,
    private val subtitleState: MutableState<*>,
    private val qualityState: MutableState<*>,
    private val context: Context,
    private val trackIndex: Int,
    private val progressState: MutableState<*>,
    private val statusState: MutableState<PlaybackStatus>,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // The final argument is null, so no particular TrackOption is passed. PlayerSetupAction in
        // mode 0 makes the same call with a stored option instead.
        PlayerScreen.applyTrackSelection(
            trackSelector,
            audioState,
            videoState,
            subtitleState,
            qualityState,
            context,
            trackIndex,
            progressState,
            null,
        )
        // This runs only after applyTrackSelection returns. If that call throws, the status keeps
        // its previous value.
        statusState.value = PlaybackStatus.NONE
    }
}
