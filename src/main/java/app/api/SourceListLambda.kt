package app.api

import com.solbetra.app.network.MediaSourcesResponse
import app.ui.detail.EpisodesCollector

// Converts the response's sources and hands the resulting list to the collector.
class SourceListLambda(
    private val block: EpisodesCollector,
    private val owner: DetailRepository,
) {
    suspend operator fun invoke(response: MediaSourcesResponse) {
        // The collector receives the converted list, never the raw response sources.
        val list = owner.toSources(response.sources)
        block.invoke(list)
    }
}
