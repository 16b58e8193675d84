/*
 * Merges live channels whose names differ only by quality or codec tags into one channel per base
 * name and category. mergeChannels calls splitNameAndQuality twice: first to build the grouping
 * key, then per channel to infer a quality for streams that have none.
 */
package app.live

import app.player2.SourceComparator
import com.solbetra.app.network.LiveChannel
import com.solbetra.app.network.LiveStreamOption

internal object LiveChannelMerger {

    private val qualityAliases = mapOf(
        "sd" to "SD",
        "hd" to "HD",
        "fhd" to "FHD",
        "fullhd" to "FHD",
        "1080p" to "FHD",
        "720p" to "HD",
        "4k" to "4K",
        "uhd" to "4K",
        "2160p" to "4K"
    )

    private val ignoredTags = setOf("h265", "h.265", "hevc", "h264", "alt", "hdr", "full")

    /**
     * Matching is case-sensitive: only the four canonical tags rank 1 to 4, and null, lowercase or
     * unknown values rank 0.
     */
    @JvmStatic
    fun qualityRank(q: String?) = when (q) {
        "4K" -> 4; "FHD" -> 3; "HD" -> 2; "SD" -> 1; else -> 0
    }

    /** Strips quality and codec tags from a channel name; returns the cleaned name and the best quality tag found. */
    private fun splitNameAndQuality(name: String): Pair<String, String?> {
        // Separators become spaces. For example, "ESPN HD [FHD] h265" gives the tokens ESPN, HD,
        // FHD and h265, and the result is ("ESPN", "FHD"): the higher tag wins and h265 is
        // dropped.
        val cleaned = name.map { if (it in "[]()|_-:") ' ' else it }.joinToString("")
        val parts = cleaned.split(' ').filter { it.isNotBlank() }
        var quality: String? = null
        val keep = ArrayList<String>(parts.size)

        var i = 0
        while (i < parts.size) {
            val token = parts[i].lowercase()

            // A "full" followed by "hd" counts as FHD and uses up both tokens, while a lone "full"
            // is dropped as an ignored tag.
            if (token == "full" && i + 1 < parts.size && parts[i + 1].lowercase() == "hd") {
                if (qualityRank("FHD") > qualityRank(quality)) quality = "FHD"
                i += 2; continue
            }

            val mapped = qualityAliases[token]
            if (mapped != null) {
                if (quality == null || qualityRank(mapped) > qualityRank(quality)) quality = mapped
            } else if (token !in ignoredTags) {
                keep += parts[i]
            }
            i++
        }

        // If fewer than two characters remain, for example when the name is only "HD", the
        // original trimmed name is kept.
        val newName = keep.joinToString(" ").trim().let { if (it.length >= 2) it else name.trim() }
        return Pair(newName, quality)
    }

    /** Merges channels sharing a base name and category into one, pooling their streams; returns [list] unchanged on failure. */
    fun mergeChannels(list: List<LiveChannel>): List<LiveChannel> = runCatching {
        val groups = LinkedHashMap<String, MutableList<LiveChannel>>()
        val displayName = HashMap<String, String>()

        for (ch in list) {
            val (base) = splitNameAndQuality(ch.name)
            // The base name is lowercased so that case variants group together, and a null
            // category matches an empty one.
            val key = "${base.lowercase()}|${ch.categoryId.orEmpty()}"
            groups.getOrPut(key) { mutableListOf() }.add(ch)
            displayName.putIfAbsent(key, base)
        }

        // Groups keep the order in which they were first seen. A group with one channel is
        // returned untouched, with its streams left unsorted.
        groups.map { (key, group) ->
            if (group.size == 1) return@map group[0]

            val seenUrls = HashSet<String>()
            val mergedStreams = mutableListOf<LiveStreamOption>()
            for (ch in group) {
                val inferredQuality = splitNameAndQuality(ch.name).second
                for (s in ch.streams) {
                    // The first stream with a given URL wins, and later duplicates are skipped
                    // even if they carry a quality.
                    if (!seenUrls.add(s.url)) continue
                    mergedStreams.add(
                        if (s.quality.isNullOrBlank() && inferredQuality != null) s.copy(quality = inferredQuality) else s
                    )
                }
            }

            val first = group.first()
            first.copy(
                name = displayName[key] ?: first.name,
                logo = group.firstOrNull { !it.logo.isNullOrBlank() }?.logo ?: first.logo,
                streams = mergedStreams.sortedWith(SourceComparator(2, this))
            )
        }
    }.getOrDefault(list)
}
