/*
 * Fetches recommendations for the current media id and type and stores them in the detail state,
 * leaving it unchanged if it is not a DetailUiState.
 */
package app.ui.detail

import com.solbetra.app.ui.detail.DetailViewModel

internal class LoadRecommendationsCoroutine(private val viewModel: DetailViewModel) {
    
    suspend fun run() {
        val recommendations = viewModel.repository.loadRecommendations(viewModel.mediaId, viewModel.mediaType)
        val state = viewModel.uiState.value as? DetailUiState ?: return
        viewModel.uiState.value = state.copy(recommendations = recommendations)
    }
}
