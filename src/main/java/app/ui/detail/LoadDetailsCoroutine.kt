/*
 * Loads the detail data for the view model's media item: it shows a loading state, fetches the
 * TMDB record, publishes an initial `DetailUiState` and then launches the follow-up loaders in
 * `scope`. For TV items it also picks a season and, when a season was requested, either records
 * the episode selection or starts an episode load depending on VIP status. Any exception thrown
 * while building this state replaces it with an error state.
 */
package app.ui.detail

import androidx.lifecycle.viewModelScope
import app.api.VipState
import com.solbetra.app.ui.detail.DetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun loadDetails(scope: CoroutineScope, viewModel: DetailViewModel) {
    // The loading state covers the network request; either the initial state or the error state
    // replaces it.
    viewModel.uiState.value = LoadingState
    try {
        // Any media type other than "tv" is requested from the movie endpoint, and both requests
        // append videos, credits and images.
        val response = if (viewModel.mediaType == "tv")
            viewModel.repository.tmdbService.request(
                "/tv/${viewModel.mediaId}",
                appendToResponse = "videos,credits,images"
            )
        else {
            viewModel.repository.tmdbService.request(
                "/movie/${viewModel.mediaId}",
                appendToResponse = "videos,credits,images"
            )
        }
        val type = viewModel.mediaType
        val subtitle = viewModel.subtitle
        val title = viewModel.title
        val initialState = DetailUiState(
            response,
            type,
            viewModel.mediaId,
            emptyList(),
            type == "movie",
            null,
            null,
            emptyList(),
            false,
            null,
            null,
            emptyList(),
            false,
            null,
            emptyList(),
            emptyList(),
            null,
            false,
            null,
            false,
            emptyList(),
            true,
            false,
            title != null && subtitle != null,
            false,
            false,
            null
        )
        // This is published before any loader is launched, so a loader that reads `uiState` finds
        // this state rather than the loading one.
        viewModel.uiState.value = initialState
        // These coroutines run concurrently in `scope`, and the code does not fix the order in
        // which they finish.
        scope.launch { EpisodeListLoader(viewModel)() }
        scope.launch { TitleConfigLoader(viewModel)() }
        if (type == "movie") {
            scope.launch { LoadSourcesCoroutine(viewModel).run() }
        }
        if (title != null && subtitle != null) {
            scope.launch { UpdateVipStateCoroutine(viewModel).run() }
        }
        if (type == "tv") {
            // Negative season numbers are dropped, and season 0 is kept out of the regular list.
            // For example, with seasons 0, 1 and 2 and no request, season 1 is chosen; if only
            // season 0 exists, that is used; with no seasons, nothing is selected.
            val seasons = response.seasons.orEmpty().filter { it.season_number >= 0 }
            val regularSeasons = seasons.filter { it.season_number >= 1 }
            val requestedSeason = viewModel.season
            // Without a requested season, prefer the first regular season, else the last listed one
            val season = if (requestedSeason >= 0) requestedSeason
            else if (regularSeasons.isNotEmpty()) regularSeasons.first().season_number
            else seasons.lastOrNull()?.season_number
            season?.let { viewModel.selectSeason(it) }
            if (requestedSeason >= 0) {
                // An unset episode (negative) becomes index 0.
                val episodeIndex = if (viewModel.episode >= 0) viewModel.episode else 0
                val currentState = viewModel.uiState.value as? DetailUiState
                // The copy is skipped if `uiState` no longer holds a `DetailUiState`.
                if (currentState != null) {
                    if (!VipState.isVipActive()) {
                        viewModel.uiState.value = currentState.copy(
                            currentSeason = requestedSeason,
                            selectedItem = episodeIndex,
                            playerSources = emptyList()
                        )
                    } else {
                        // This job runs in the view model's own scope rather than the `scope`
                        // parameter.
                        viewModel.viewModelScope.launch {
                            LoadEpisodesJob(viewModel, requestedSeason, episodeIndex)(this)
                        }
                    }
                }
            }
        }
        scope.launch { LoadRecommendationsCoroutine(viewModel).run() }
        scope.launch { LoadCollectionCoroutine(response, viewModel).run() }
    } catch (e: Exception) {
        // The fallback text is used when the exception carries no message.
        viewModel.uiState.value = ErrorState(e.message ?: "Erro ao carregar detalhes")
    }
}
