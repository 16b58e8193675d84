/*
 * Serves as a DisposableEffect body. Each time it runs, it builds a PlaybackStopObserver from the
 * player, the show identifiers and the season, episode and title state, then adds that observer to
 * the owner's lifecycle. The returned LifecycleDisposer is given the same owner and observer, so
 * the effect's dispose step can pair with this registration.
 */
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
    private val profileId: String,
    private val accessToken: String,
    private val repository: WatchProgressRepository,
    private val tmdbId: Int,
    private val mediaType: String,
    private val posterPath: String,
    private val season: MutableState<Int?>,
    private val episode: MutableState<Int?>,
    private val title: MutableState<String>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // Season, episode and title are passed as state objects rather than as values read now, so
        // the observer can see later changes.
        val observer = PlaybackStopObserver(tmdbId, season, episode, title, player, profileId, accessToken, mediaType, posterPath, repository)
        lifecycleOwner.lifecycle.addObserver(observer)
        return LifecycleDisposer(lifecycleOwner, observer, 0)
    }
}
