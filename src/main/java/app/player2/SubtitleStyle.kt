package app.player2

import android.content.Context

/** User-tunable subtitle appearance. */
data class SubtitleStyle(
  val size: SubtitleSize,
  val color: SubtitleColor,
  val background: SubtitleBackground
) {
  /** The text colour, as the subtitle renderer reads it. */
  val textColor: SubtitleColor get() = color
}

/** Subtitle text size in sp. */
enum class SubtitleSize(val label: String, val sp: Float) { SMALL("Pequena", 16f), MEDIUM("Média", 20f), LARGE("Grande", 26f) }

/** Subtitle text colour. */
enum class SubtitleColor(val label: String, val argb: Int) {
  WHITE("Branca", 0xFFFFFFFF.toInt()), YELLOW("Amarela", 0xFFFFEB3B.toInt()), CYAN("Ciano", 0xFF4DD0E1.toInt())
}

/** What stands behind the text, in the order SubtitleUtils.applyStyle reads: outline, shadow, box, none. */
enum class SubtitleBackground(val label: String) { OUTLINE("Contorno"), SHADOW("Sombra"), BOX("Caixa"), NONE("Nenhum") }

/** The style that SubtitleStyleActions saved (prefs streamflix_subtitle_style), else the default. */
fun savedSubtitleStyle(context: Context): SubtitleStyle {
  val prefs = context.getSharedPreferences("streamflix_subtitle_style", 0)
  return SubtitleStyle(
    SubtitleSize.entries.firstOrNull { it.name == prefs.getString("size", null) } ?: SubtitleSize.MEDIUM,
    SubtitleColor.entries.firstOrNull { it.name == prefs.getString("color", null) } ?: SubtitleColor.WHITE,
    SubtitleBackground.entries.firstOrNull { it.name == prefs.getString("bg", null) } ?: SubtitleBackground.OUTLINE
  )
}
