/*
 * Helpers for the source list: one drops repeated sources by URL, one decides from a display name
 * whether a source's addon is supported, and one holds a fixed palette of eight colors. The two
 * functions are independent and keep no shared state.
 */
package app.ui.detail

import androidx.compose.ui.graphics.Color
import com.solbetra.app.network.VipSource

/**
 * Keeps the first item for each trimmed source_url and preserves input order, so "x" followed by "
 * x " keeps only the first.
 */
internal fun uniqueBySourceUrl(list: List<VipSource>): ArrayList<VipSource> {
    val seen = HashSet<String>()
    val result = ArrayList<VipSource>()
    for (item in list) {
        val key = item.source_url.trim()
        // HashSet.add returns false for a key already seen, which skips the later duplicate.
        if (seen.add(key)) result.add(item)
    }
    return result
}

internal fun isSupportedAddon(sourceName: String?): Boolean {
    // Only the part before the first "·", "•" or "|" is compared, so "Fenix · 1080p" is checked as
    // "Fenix"; a null name becomes "" and matches no prefix below.
    val name = sourceName
        .orEmpty()
        .split("·", "•", "|")
        .firstOrNull()
        ?.trim()
        .orEmpty()
    // These exact-name exclusions must run before the broad prefix check below, or those three
    // names would be accepted.
    if (name.equals("StreamFlix.Svent", ignoreCase = true)) return false
    if (name.equals("StreamFlix.maxcine", ignoreCase = true)) return false
    if (name.equals("StreamFlix.dflix", ignoreCase = true)) return false
    if (name.startsWith("StreamFlix.", ignoreCase = true)) return true
    return name.startsWith("Fenix", ignoreCase = true) ||
        name.startsWith("Frost", ignoreCase = true) ||
        name.startsWith("King", ignoreCase = true) ||
        name.startsWith("BsCine", ignoreCase = true) ||
        name.startsWith("PopPlay", ignoreCase = true) ||
        name.startsWith("Addon", ignoreCase = true) ||
        name.startsWith("Nuvio", ignoreCase = true) ||
        name.startsWith("IPTV Bridge", ignoreCase = true) ||
        name.startsWith("FrostStream", ignoreCase = true) ||
        name.startsWith("HdHub", ignoreCase = true) ||
        name.startsWith("Comet", ignoreCase = true) ||
        name.startsWith("Tordb", ignoreCase = true) ||
        name.startsWith("TorrentsDB", ignoreCase = true) ||
        name.startsWith("Aniscrap", ignoreCase = true) ||
        name.startsWith("Animsub", ignoreCase = true) ||
        name.startsWith("Flixhub", ignoreCase = true) ||
        name.startsWith("FlixHub", ignoreCase = true)
}

/**
 * Eight preset colors, listed in a fixed order.
 */
internal val ADDON_PRESET_COLORS = listOf(
    Color(0xFFFFB547),
    Color(0xFF7C6CFF),
    Color(0xFF2DD4BF),
    Color(0xFFF59E0B),
    Color(0xFFFB7185),
    Color(0xFF38BDF8),
    Color(0xFFA78BFA),
    Color(0xFF34D399),
)
