package app.player2

/**
 * A single subtitle cue: start/end in milliseconds and its text.
 */
data class SubtitleCue(
  val startMs: Long,
  val endMs: Long,
  val text: String,
  /** True when the cue is shown at the top. */
  val top: Boolean
)
