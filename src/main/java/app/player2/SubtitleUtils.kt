/*
 * Styles a media3 SubtitleView from a SubtitleStyle, steps through enum values in a cycle and
 * parses cue timestamps into milliseconds, next to regexes for cue timing lines, override tags,
 * HTML-like tags and line settings. The SubtitleUtils object and applySubtitleStyle forward to the
 * extension functions.
 */
package app.player2

import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.SubtitleView
import kotlin.enums.EnumEntries
import kotlin.text.Regex

/**
 * Captures start, end and trailing cue settings, where hours are optional and the fraction may use
 * a comma or a dot, as in "01:02,5 --> 01:04.250 line:90%".
 */
val cueTimingPattern = Regex("((?:\\d{1,2}:)?\\d{1,2}:\\d{2}[,.]\\d{1,3})\\s*-->\\s*((?:\\d{1,2}:)?\\d{1,2}:\\d{2}[,.]\\d{1,3})(.*)")

/**
 * Matches a brace block with \an7, \an8 or \an9 anywhere inside it.
 */
val alignmentTagPattern = Regex("\\{[^}]*\\\\an[789][^}]*\\}")

val braceTagPattern = Regex("\\{[^}]*\\}")

val htmlTagPattern = Regex("<(/?)([a-zA-Z]+)[^>]*>")

/**
 * Matches a line setting of 0, 1 or 2, or a percentage from -9% to 19%, followed by a comma,
 * whitespace or end of input.
 */
val linePositionPattern = Regex("line:\\s*(?:0|1|2|-?[0-9]%|1[0-9]%)(?:[,\\s]|$)")

/** The facade that Kotlin callers name: SubtitleUtils.applyStyle(view, style), SubtitleUtils.nextEnumValue(value, entries). */
object SubtitleUtils {
    fun applyStyle(view: SubtitleView, style: SubtitleStyle?) {
        // A null style leaves the view's current styling unchanged.
        if (style != null) view.applyStyle(style)
    }

    fun <T : Enum<T>> nextEnumValue(value: T, all: EnumEntries<T>): T = value.nextEnumValue(all)
}

fun applySubtitleStyle(view: SubtitleView, style: SubtitleStyle) = view.applyStyle(style)

fun SubtitleView.applyStyle(style: SubtitleStyle) {
    // Embedded cue styles and font sizes are turned off, so the chosen style replaces any styling
    // from the subtitle file.
    setApplyEmbeddedStyles(false)
    setApplyEmbeddedFontSizes(false)
    // The edge style decides the cue background and the edge type
    val (cueBackground, edge) = when (style.background.ordinal) {
        0 -> android.graphics.Color.TRANSPARENT to CaptionStyleCompat.EDGE_TYPE_OUTLINE
        1 -> android.graphics.Color.TRANSPARENT to CaptionStyleCompat.EDGE_TYPE_DROP_SHADOW
        // Only ordinal 2 draws a filled background box, and it has no edge; ordinal 3 has neither
        // a box nor an edge.
        2 -> 0xB3000000.toInt() to CaptionStyleCompat.EDGE_TYPE_NONE
        3 -> android.graphics.Color.TRANSPARENT to CaptionStyleCompat.EDGE_TYPE_NONE
        else -> throw NoWhenBranchMatchedException()
    }
    setStyle(
        CaptionStyleCompat(
            style.color.argb,
            cueBackground,
            android.graphics.Color.TRANSPARENT,
            edge,
            android.graphics.Color.BLACK,
            null,
        )
    )
    setFixedTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, style.size.sp)
}

/**
 * Wraps around, so with three entries index 2 gives (2 + 1) % 3 = 0, the first entry.
 */
fun <T : Enum<T>> T.nextEnumValue(all: EnumEntries<T>): T =
    all[(all.indexOf(this) + 1) % all.size]

/**
 * Splits at the last dot and pads or cuts the fraction to three digits, so "1:02:03,5" gives
 * millis 500 and parts [1, 2, 3], which is 3723500. Without a dot the fraction is 0, so "12:34"
 * gives 754000. Fields that do not parse count as 0, and anything other than two or three fields
 * returns 0.
 */
fun parseTimestamp(ts: String): Long {
    val part = ts.trim().replace(',', '.')
    val secondsPart = part.substringBeforeLast('.')
    val millisDigits = part.substringAfterLast('.', "0").padEnd(3, '0').take(3)
    val millis = millisDigits.toLongOrNull() ?: 0L
    val parts = secondsPart.split(':').map { it.toLongOrNull() ?: 0L }
    val (hours, minutes, seconds) = when (parts.size) {
        3 -> Triple(parts[0], parts[1], parts[2])
        2 -> Triple(0L, parts[0], parts[1])
        else -> return 0L
    }
    // Clamps negative totals to zero, so "-1:00.000" gives 0 instead of -60000.
    return (hours * 3600000 + minutes * 60000 + seconds * 1000 + millis).coerceAtLeast(0L)
}
