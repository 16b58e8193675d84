/*
 * Switches the player to the source named by key through PlayerUtils, resets the status to NONE
 * and shows the message in a short toast.
 */
package app.player2

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector

internal class ShowToastAction(
  private val retryCount: Int,
  private val key: String,
  private val context: Context,
  private val message: String,
  private val countState: MutableState<Int>,
  private val player: ExoPlayer,
  private val trackSelector: DefaultTrackSelector,
  private val selectedTrack: MutableState<*>,
  private val subtitleState: MutableState<*>,
  private val positionState: MutableState<*>,
  private val volumeState: MutableState<*>,
  private val loadingState: MutableState<*>,
  private val playbackStatus: MutableState<PlaybackStatus>
) : () -> Unit {

  override fun invoke() {
    // The count comes from the captured retryCount, not from the state's current value. So each
    // call on one instance writes the same number; for example, retryCount 2 always gives 3.
    this.countState.value = this.retryCount + 1
    PlayerUtils.switchSource(this.player, this.trackSelector, this.selectedTrack, this.subtitleState,
        this.positionState, this.volumeState, this.loadingState, this.key)
    this.playbackStatus.value = PlaybackStatus.NONE
    Toast.makeText(this.context, this.message, 0).show()
  }
}
