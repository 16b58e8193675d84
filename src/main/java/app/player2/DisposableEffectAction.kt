/*
 * Acts as a DisposableEffect body that only builds a PlaybackReleaser from the captured values and
 * ignores the effect scope. Compose keeps the returned result and calls dispose on it when the
 * effect leaves composition or its keys change.
 */
package app.player2

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import app.api.WatchProgressRepository

class DisposableEffectAction(
    val index: Int,
    val episodeRefIndex: MutableState<Boolean>,
    val seekOffsetMs: MutableState<Long>,
    val pendingSkipBack: MutableState<Boolean>,
    val player: ExoPlayer,
    val title: String,
    val subtitle: String,
    val itemIndex: String,
    val startMs: String,
    val availabilityId: WatchProgressRepository,
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult {
        // Arguments go in by position in field order, so swapping any of the four String fields
        // would still compile.
        return PlaybackReleaser(index, episodeRefIndex, seekOffsetMs, pendingSkipBack, player, title, subtitle, itemIndex, startMs, availabilityId)
    }
}
