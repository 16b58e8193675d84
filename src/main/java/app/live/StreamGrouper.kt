/*
 * Puts streams into source groups by normalized label, quality, leg flag and host, then orders the
 * groups with the best quality first. Each group keeps every matching stream index in input order,
 * and its display fields come from its first stream.
 */
package app.live

import com.solbetra.app.network.LiveStreamOption
import java.net.URI

internal object StreamGrouper {
    /**
     * Used only for sorting. Every quality that groupStreams produces is in this list, so indexOf
     * never returns -1.
     */
    val qualityOrder = listOf("4K", "FHD", "HD", "Padrão", "SD")

    /** Groups stream indices that share label, quality, leg flag and host. */
    fun groupStreams(streams: List<LiveStreamOption>): List<LiveSourceGroup> {
        val livegroups = LinkedHashMap<String, MutableList<Int>>()
        val livegroupReps = HashMap<String, LiveSourceGroup>()

        streams.forEachIndexed { i, s ->
            val label = s.label?.trim()?.takeIf { it.isNotEmpty() } ?: "Fonte"
            val quality = when (s.quality?.uppercase()?.replace(" ", "")) {
                "4K", "UHD" -> "4K"; "HD" -> "HD"; "FHD", "FULLHD" -> "FHD"; "SD" -> "SD"
                else -> "Padrão"
            }
            val leg = s.leg == true
            // A URL that cannot be parsed, has no host, or has a host longer than 40 characters
            // falls back to "servidor".
            val host = runCatching { URI(s.url).host?.lowercase() }.getOrNull()
                ?.removePrefix("www.")?.takeIf { it.isNotBlank() && it.length <= 40 } ?: "servidor"
            val key = "${label.lowercase()}|$quality|$leg|$host"
            livegroups.getOrPut(key) { mutableListOf() }.add(i)
            // Only the first stream's needsVpn is kept for the whole group.
            livegroupReps.putIfAbsent(key, LiveSourceGroup(listOf(i), label, quality, leg, host, s.needsVpn))
        }

        return livegroups.map { (key, idxs) ->
            val rep = livegroupReps.getValue(key)

            LiveSourceGroup(idxs, rep.label, rep.quality, rep.leg, rep.host, rep.requiresVpn)
        }.sortedWith(compareBy<LiveSourceGroup> { qualityOrder.indexOf(it.quality) }.thenBy { it.indices.first() })
    }
}
