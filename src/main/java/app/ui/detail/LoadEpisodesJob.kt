/*
 * Fetches the player sources for one episode and stores them in the detail state, along with that
 * season and episode as the current selection.
 */
package app.ui.detail

import com.solbetra.app.ui.detail.DetailViewModel
import kotlinx.coroutines.CoroutineScope

class LoadEpisodesJob(
    val viewModel: DetailViewModel,
    val seasonNumber: Int,
    val episodeNumber: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Any exception from the lookup yields an empty source list, so the selection is still
        // written.
        val result = try {
            viewModel.repository.getSourcesForEpisode(viewModel.mediaId, seasonNumber, episodeNumber)
        } catch (e: Exception) {
            emptyList()
        }

        val current = viewModel.uiState.value
        // If the state is no longer a DetailUiState, the result is discarded.
        if (current !is DetailUiState) return
        viewModel.uiState.value = current.copy(
            currentSeason = seasonNumber,
            selectedItem = episodeNumber,
            playerSources = result
        )
    }
}
