/*
 * Private one-line extensions for regex matches, crew members and graphics layers, plus a
 * formatter that turns provider identifiers into display names.
 */
package app.ui.detail

import androidx.compose.ui.graphics.GraphicsLayerScope
import com.solbetra.app.network.TmdbCrewMember
import java.util.Locale

private fun MatchResult.getPlainTextOfDescriptionSegment(): String = value

private fun Boolean.isLoading() = Unit

private fun GraphicsLayerScope.rotationZ180() { rotationZ = 180f }

private fun GraphicsLayerScope.rotationZ180Deprecated() { rotationZ = 180f }

private fun TmdbCrewMember.getName(): String = name
private fun String.formatProviderName(): String {
    if (isBlank()) return this
    // The lookup key is lowercased, so "FLIXHUB" gives "FlixHub". Unknown names are lowercased and
    // have their first character title-cased, so "XYZ" gives "Xyz". Blank input is returned
    // unchanged.
    return mapOf(
        "fenix" to "Fenix",
        "frost" to "Frost",
        "tordb" to "Tordb",
        "aniscrap" to "Aniscrap",
        "animsub" to "Animsub",
        "flixhub" to "FlixHub",
        "nyaa" to "Nyaa",
        "comet" to "Comet",
        "nuvio" to "Nuvio",
    )[lowercase(Locale.ROOT)] ?: lowercase(Locale.ROOT).replaceFirstChar { char ->
        char.titlecase(Locale.ROOT)
    }
}
