package app.player2

import androidx.compose.runtime.Composable
import app.ui.common.CommonViews
import app.ui.detail.DetailScreen
import app.ui.status.StatusViews

/**
 * Draws the tag text with the composable chosen by kind. Kinds 3 and 4 render the same title, and
 * any kind outside 0 to 5 falls back to the caption.
 */
internal class SubtitleRenderer(private val tag: String, private val flags: Int, private val kind: Int) {

  @Composable
  operator fun invoke() {
    when (this.kind) {
      0 -> PlayerUtils.PlayerMessage(this.tag)
      1 -> CommonViews.MessageText(this.tag)
      2 -> StatusViews.StatusText(this.tag)
      3 -> DetailScreen.DetailTitle(this.tag)
      4 -> DetailScreen.DetailTitle(this.tag)
      5 -> DetailScreen.DetailSubtitle(this.tag)
      else -> DetailScreen.DetailCaption(this.tag)
    }
  }
}
