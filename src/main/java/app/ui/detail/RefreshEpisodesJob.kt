/*
 * Reloads a season's episodes in two steps. It first stores the fetched episodes and clears the
 * loading flag, then looks up which episodes have sources and stores that set. Each write first
 * checks that the state is still a DetailUiState for the same selected season, so a result that
 * arrives after the user switches seasons is dropped.
 */
package app.ui.detail

import app.network.ApiClients
import com.solbetra.app.network.MediaSourcesApi
import com.solbetra.app.network.MediaSourcesResponse
import com.solbetra.app.ui.detail.DetailViewModel
import kotlinx.coroutines.CoroutineScope

class RefreshEpisodesJob(
    val viewModel: DetailViewModel,
    val seasonNumber: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val vm = viewModel
        val season = seasonNumber
        // Unlike the source lookup, a failure here is not caught, and it ends the job before any
        // state is written.
        val episodes = vm.repository.getEpisodes(vm.mediaId, season)
        val current = vm.uiState.value
        if (current is DetailUiState && current.selectedSeason == season) {
            vm.uiState.value = current.copy(episodes = episodes, isLoadingEpisodes = false)
        }

        // Episodes that have sources; null when the lookup fails.
        val sourceEpisodes: Set<Int>? = try {
            val api: MediaSourcesApi = ApiClients.mediaSourcesApi
            // A null response makes !! throw, and the catch turns that into null as well.
            val response: MediaSourcesResponse = api.getSeasonEpisodesWithSources(vm.mediaId, "tv", season, 1)!!
            response.episodesWithSources.toSet()
        } catch (e: Exception) {
            null
        }

        val latest = vm.uiState.value
        if (latest !is DetailUiState) return
        if (latest.selectedSeason != season) return

        val items = latest.episodes
        // Only season 0 is filtered: with sources {1, 3} and episodes 1 to 4, it keeps 1 and 3.
        // Other seasons, or a failed lookup, keep every episode.
        val filtered = if (season == 0 && sourceEpisodes != null)
            items.filter { it.episode_number in sourceEpisodes } else items

        vm.uiState.value = latest.copy(
            episodes = filtered,
            sourceEpisodes = sourceEpisodes
        )
    }
}
