package app.player2

/** User-tunable subtitle appearance. */
data class SubtitleStyle(
  val size: SubtitleSize,
  val color: SubtitleColor,
  val background: SubtitleBackground
)
