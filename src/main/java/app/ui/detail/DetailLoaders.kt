package app.ui.detail

import com.solbetra.app.network.MediaSourcesResponse
import com.solbetra.app.network.VipSource
import com.solbetra.app.ui.detail.DetailViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeoutOrNull

/** Receives an episode's first sources while the full list still loads. */
typealias EpisodesCollector = (List<VipSource>) -> Unit

/** Loads a series' VIP config (locked, free episodes) from its first season; a movie's comes with its sources. */
internal class TitleConfigLoader(private val viewModel: DetailViewModel) {
    suspend operator fun invoke() {
        if (viewModel.mediaType != "tv") return
        val config = runCatching {
            viewModel.repository.mediaSourcesApi.getSeasonEpisodesWithSources(viewModel.mediaId, "tv", 1, 1)?.vipConfig
        }.getOrNull() ?: return
        val state = viewModel.uiState.value as? DetailUiState ?: return
        viewModel.uiState.value = state.copy(vipConfig = config)
    }
}

/** Loads the title's comments up front, so the comments sheet opens on them. */
internal class EpisodeListLoader(private val viewModel: DetailViewModel) {
    suspend operator fun invoke() = loadSeasonsAction(viewModel)
}

/** A movie's quick answer (fast=1): its first sources are shown at once while the full list loads. */
internal class SourcesRequest(private val viewModel: DetailViewModel) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(): MediaSourcesResponse {
        val response = viewModel.repository.mediaSourcesApi.getMovieSources(viewModel.mediaId, "movie", 1)!!
        if (response.partial && response.sources.isNotEmpty()) {
            (LoadSourcesAction(viewModel, null) as suspend (MediaSourcesResponse) -> Unit)(response)
        }
        return response
    }
}

/** A movie's full list of sources. */
internal class SourcesFallbackRequest(private val viewModel: DetailViewModel) {
    suspend operator fun invoke(): MediaSourcesResponse =
        viewModel.repository.mediaSourcesApi.getMovieSources(viewModel.mediaId, "movie", null)!!
}

/**
 * Starts the quick and the full request together and answers the full one; the quick one stands in
 * when the full one fails or takes longer than [fullWaitSeconds].
 */
internal suspend fun quickOrFull(
    quick: SourcesRequest,
    full: SourcesFallbackRequest,
    fullWaitSeconds: Int,
): MediaSourcesResponse = coroutineScope {
    val first = async { runCatching { quick() } }
    val complete = withTimeoutOrNull(fullWaitSeconds * 1000L) { runCatching { full() } }
    if (complete != null && complete.isSuccess) {
        first.cancel()
        complete.getOrThrow()
    } else {
        first.await().getOrElse { throw complete?.exceptionOrNull() ?: it }
    }
}
