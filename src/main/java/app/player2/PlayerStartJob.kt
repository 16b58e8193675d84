/*
 * Wraps a single PlayerUtils.start call as a suspend function of a CoroutineScope so it can be
 * launched as a coroutine body. It forwards every captured state holder and setting in a fixed
 * positional order.
 */
package app.player2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import kotlinx.coroutines.CoroutineScope

/**
 * Stores holder references rather than their values, so start receives whatever the holders
 * contain when invoke runs.
 */
class PlayerStartJob(
    val label: MutableState<*>,
    val sourceState: MutableState<*>,
    val channelName: String,
    val retryLimit: Int,
    val streamUrl: String,
    val availableOptions: Set<String>,
    val castState: MutableState<*>,
    val volumeState: MutableState<*>,
    val speedState: MutableState<*>,
    val context: Context,
    val fullscreenState: MutableState<*>,
    val subtitleState: MutableState<*>,
    val brightnessState: MutableState<*>,
    val lockState: MutableState<*>,
    val menuState: MutableState<*>,
    val player: ExoPlayer,
    val trackSelector: DefaultTrackSelector,
    val sessionState: MutableState<*>,
    val audioState: MutableState<*>,
    val errorState: MutableState<*>,
    val pipState: MutableState<*>,
    val selectedState: MutableState<*>
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused. Start runs once per invocation, and any exception it throws
     * propagates to the launching coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        PlayerUtils.start(
            label, sourceState, channelName, retryLimit,
            streamUrl, availableOptions, castState, volumeState, speedState,
            context, fullscreenState, subtitleState, brightnessState,
            lockState, menuState, player, trackSelector, sessionState,
            audioState, errorState, pipState, selectedState
        )
    }
}
