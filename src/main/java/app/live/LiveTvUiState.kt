/*
 * Holds the live TV screen's state and derives the visible channel list and per-channel texts from
 * it. filteredChannels narrows channels by tab, then by search query; the other methods read one
 * channel's EPG entries and category, with categoryLabels as the fallback when categories has no
 * match.
 */
package app.live

import com.solbetra.app.network.LiveCategory
import com.solbetra.app.network.LiveChannel

data class LiveTvUiState(
    val isLoading: Boolean,
    val epgLoading: Boolean,
    val categories: List<LiveCategory>,
    val channels: List<LiveChannel>,
    val tagsByChannel: Map<String, Set<String>>,
    val selectedCategoryId: String,
    val searchQuery: String,
    val sourcesUsed: Int,
    val error: String?,
    val vipRequiredByServer: Boolean,
    val tab: LiveTab,
    val favoriteIds: Set<String>,
    val recentIds: List<String>,
    val selectedChannelId: String?,
    val epgNowById: Map<String, String?>,
    val epgNextById: Map<String, String?>,
) {
    /**
     * Built once per instance on first access; if two channels share an id, the later channel
     * wins.
     */
    val channelIndex: Map<String, LiveChannel> by lazy {
        channels.associateBy { it.id }
    }

    fun filteredChannels(): List<LiveChannel> {
        // The query and each channel name both pass through searchForm, so they are compared in the
        // same form.
        val query = searchForm(searchQuery)
        var arr = channels
        when (tab) {
            LiveTab.FAVORITES -> {
                arr = arr.filter { channel -> favoriteIds.contains(channel.id) }
            }
            LiveTab.RECENT -> {
                val byId = channels.associateBy { it.id }
                // Follows recentIds order and drops ids that have no matching channel.
                arr = recentIds.mapNotNull { id -> byId[id] }
            }
            else -> {
                // The category filter only applies when there is no search query
                if (query.isEmpty() && selectedCategoryId != "all") {
                    arr = arr.filter { channel ->
                        val tags = tagsByChannel[channel.id]
                        // Example: a channel with tags {"hbo"} and categoryId "filmes" appears
                        // under both "hbo" and "filmes".
                        tags?.contains(selectedCategoryId) == true || channel.categoryId == selectedCategoryId
                    }
                }
            }
        }
        
        // Runs after the tab filter on every tab, so favorites and recents are searched too;
        // matching is case-sensitive.
        if (query.isNotEmpty()) {
            arr = arr.filter { channel -> searchForm(channel.name).contains(query, false) }
        }
        return arr
    }

    fun selectedChannel(): LiveChannel? = selectedChannelId?.let { id -> channels.find { it.id == id } }

    fun hasNowEpg(channel: LiveChannel): Boolean {
        val nowValue = epgNowById[channel.id]
        return !nowValue.isNullOrBlank()
    }

    fun getNextTitle(channel: LiveChannel): String? {
        val nextValue = epgNextById[channel.id]
        // A blank title is returned as null, the same as a missing one.
        return if (nextValue.isNullOrBlank()) null else nextValue
    }

    fun getGroupLabel(channel: LiveChannel): String {
        // A non-blank current EPG title takes priority over any category label.
        epgNowById[channel.id]?.takeIf { it.isNotBlank() }?.let { return it }
        
        // With no categoryId, the first tag is used, and which tag comes first depends on the
        // Set's iteration order.
        val catId = channel.categoryId ?: tagsByChannel[channel.id]?.firstOrNull()
        val category = categories.find { it.id == catId }
        // Example: "esportes" absent from categories gives "Esportes"; a channel with no
        // categoryId and no tags gives "Ao vivo".
        return category?.name ?: catId?.let { categoryLabels[it] } ?: "Ao vivo"
    }

    companion object {
        val categoryLabels = mapOf(
            "all" to "Todos",
            "abertos" to "Abertos",
            "portugal" to "Portugal",
            "esportes" to "Esportes",
            "noticias" to "Noticias",
            "filmes" to "Filmes",
            "telecine" to "Telecine",
            "hbo" to "HBO",
            "premiere" to "Premiere",
            "series" to "Series",
            "desenhos" to "Desenhos",
            "anime" to "Anime",
            "discovery" to "Discovery",
            "docs" to "Docs",
            "musica" to "Musica",
            "outros" to "Outros"
        )
    }
}
