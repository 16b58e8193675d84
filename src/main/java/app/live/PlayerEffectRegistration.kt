/*
 * Acts as a disposable-effect body that ties a PlayerEventListener to the player for as long as
 * the effect stays in composition. Invoking it builds the listener over the shared source,
 * buffering, error, timing and counter states and attaches it. The returned result removes that
 * same listener instance on dispose, so a restarted effect does not leave an earlier listener
 * writing to the states.
 */
package app.live

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

class PlayerEffectRegistration(
    private val player: ExoPlayer,
    private val sources: List<LiveSourceGroup>,
    private val bufferingState: MutableState<Boolean>,
    private val errorMessageState: MutableState<String?>,
    private val bufferStartState: MutableState<Long?>,
    private val failCountState: MutableIntState,
    private val switchCountState: MutableIntState,
    private val sourceIndexState: MutableIntState,
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val listener = PlayerEventListener(
            sources = sources,
            bufferingState = bufferingState,
            errorMessageState = errorMessageState,
            bufferStartState = bufferStartState,
            failCountState = failCountState,
            switchCountState = switchCountState,
            sourceIndexState = sourceIndexState,
        )
        player.addListener(listener)
        return scope.onDispose {
            player.removeListener(listener)
        }
    }
}
