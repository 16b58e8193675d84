/*
 * Records the current watch progress in the repository. It reads playback position and duration
 * out of two Compose states through PlayerUtils, then passes them on with the title, episode and
 * error fields.
 */
package app.player2

import androidx.compose.runtime.MutableState
import app.api.WatchProgressRepository
import kotlinx.coroutines.CoroutineScope

internal class LoadSubtitlesJob(
  private val repo: WatchProgressRepository,
  private val contentId: String,
  private val contentType: String,
  private val title: Int,
  private val subtitle: String,
  private val season: String,
  private val episode: Int,
  private val flags: Int,
  private val positionState: MutableState<Float>,
  private val progressState: MutableState<Float>,
  private val error: MutableState<String>
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // Position and duration are read when the job runs, not when it is built, so they show
    // playback at that moment. The error state's text at that time is sent too.
    val position = PlayerUtils.getPosition(this.positionState)
    val duration = PlayerUtils.getDuration(this.progressState)
    this.repo.recordWatchProgress(this.contentId, this.contentType, this.title, this.subtitle, position, duration,
        this.error.value, this.season, this.episode, this.flags)
  }
}
