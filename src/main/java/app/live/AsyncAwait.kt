/*
 * Starts both requests at once in the caller's scope, so the EPG request runs while the channel
 * list is processed. Each request is wrapped in runCatching, so a failure in one does not cancel
 * the other or the scope. The UI state changes in three steps: the loading flags are set, then the
 * channel result is applied, then the EPG result. Each save runs on Dispatchers.IO only after its
 * state update, so the list appears before anything is written.
 */
package app.live

import app.network.ApiClients
import com.solbetra.app.ui.livetv.LiveTvViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Loads the live TV list: api/live-tv and api/live-epg are asked together; the channels are
 * merged, shown and kept in the prefs ("channels"), then the EPG now/next ("epg").
 */
class AsyncAwait(val viewModel: LiveTvViewModel) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        // Clears any earlier error and raises both loading flags before either request can finish.
        viewModel._uiState.update { it.copy(isLoading = true, epgLoading = true, error = null) }
        val api = ApiClients.liveTvApi
        val liveCall = scope.async { runCatching { api.getLiveTv() } }
        val epgCall = scope.async { runCatching { api.getLiveEpg() } }

        val live = liveCall.await()
        val response = live.getOrNull()
        // On failure only isLoading and the error change. The channels and categories already
        // shown stay, and the EPG step below still runs.
        if (response == null) {
            viewModel._uiState.update {
                it.copy(isLoading = false, error = live.exceptionOrNull()?.message ?: "Falha ao carregar")
            }
        } else {
            // Channels without any stream are dropped before they are merged.
            val channels = LiveChannelMerger.mergeChannels(response.channels.filter { it.streams.isNotEmpty() })
            // Each channel with a categoryId gets a one-element tag set keyed by its id, for
            // example channel "a" in category "news" gives "a" to {"news"}. A channel with a null
            // categoryId gets no entry.
            val tags = channels.mapNotNull { channel -> channel.categoryId?.let { channel.id to setOf(it) } }.toMap()
            val cleaned = Cleaned(response.categories, channels, tags)
            viewModel._uiState.update {
                it.copy(isLoading = false, categories = cleaned.categories, channels = cleaned.channels,
                    tagsByChannel = cleaned.tags, sourcesUsed = response.sourcesUsed)
            }
            // This suspends until the channels are saved, so epgLoading stays true until the write
            // has finished.
            withContext(Dispatchers.IO, ChannelJsonBuilder(cleaned, viewModel, null) as suspend CoroutineScope.() -> Unit)
        }

        // A failed EPG request becomes null, which leaves empty now/next maps, and epgLoading is
        // cleared either way.
        val epg = epgCall.await().getOrNull()
        val now = LinkedHashMap(epg?.now.orEmpty())
        val next = LinkedHashMap(epg?.next.orEmpty())
        viewModel._uiState.update { it.copy(epgLoading = false, epgNowById = now, epgNextById = next) }
        // Only a successful EPG response is saved, so a failure leaves the stored EPG as it was.
        if (epg != null) {
            withContext(Dispatchers.IO, EpgJsonSaver(now, next, viewModel, null) as suspend CoroutineScope.() -> Unit)
        }
    }
}
