/*
 * Applies a chosen playback speed, setting the speed state before the player. Player errors are
 * swallowed, so the status still returns to NONE.
 */
package app.player2

import androidx.media3.exoplayer.ExoPlayer
import androidx.compose.runtime.MutableState

internal class SetPlaybackSpeedAction(
  private val speed: Float,
  private val speedState: MutableState<Float>,
  private val player: ExoPlayer,
  private val playbackState: MutableState<PlaybackStatus>
) : () -> Unit {

  override fun invoke() {
    this.speedState.value = this.speed
    try {
      this.player.setPlaybackSpeed(this.speed)
    } catch (_: Throwable) {}
    this.playbackState.value = PlaybackStatus.NONE
  }
}
