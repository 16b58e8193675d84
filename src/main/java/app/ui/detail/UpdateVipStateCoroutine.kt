/*
 * Asks the favorites repository whether the current title, identified by subtitle, title, media id
 * and type, is a favorite, and stores the answer as isFavorite in the detail state.
 */
package app.ui.detail

import com.solbetra.app.ui.detail.DetailViewModel

internal class UpdateVipStateCoroutine(private val viewModel: DetailViewModel) {
    
    suspend fun run() {
        val isFavorite = viewModel.favoritesRepository.isFavorite(
            viewModel.subtitle.orEmpty(),
            viewModel.title,
            viewModel.mediaId,
            viewModel.mediaType
        )
        val state = viewModel.uiState.value as? DetailUiState ?: return
        viewModel.uiState.value = state.copy(isFavorite = isFavorite)
    }
}
