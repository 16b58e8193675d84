package app.player2

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import app.api.WatchProgressRepository

class LifecycleObserverEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val player: ExoPlayer,
    private val mediaId: String,
    private val title: String,
    private val repository: WatchProgressRepository,
    private val position: Int,
    private val subtitle: String,
    private val audio: String,
    private val stateI: MutableState<Int?>,
    private val stateJ: MutableState<DecodedKey?>,
    private val stateK: MutableState<String>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    /**
     * Runs when the effect starts. The disposer is given the same owner and observer as were
     * registered here.
     */
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // The state holders themselves are passed, so the observer sees their values at the moment
        // it fires.
        val observer = PlaybackStopObserver(position, stateI, stateJ, stateK, player, mediaId, title, subtitle, audio, repository)
        lifecycleOwner.lifecycle.addObserver(observer)
        return LifecycleDisposer(lifecycleOwner, observer, 0)
    }
}
