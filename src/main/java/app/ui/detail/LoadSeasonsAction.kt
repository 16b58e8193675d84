package app.ui.detail

import com.solbetra.app.ui.detail.DetailViewModel

/**
 * Carrega os comentários do título e atualiza o estado.
 */
suspend fun loadSeasonsAction(
	viewModel: DetailViewModel
) {
	val comments = viewModel.commentsRepository.getComments(viewModel.mediaId, viewModel.mediaType)
	// State is read after the fetch, and non-detail states are left untouched.
	val state = viewModel.uiState.value as? DetailUiState ?: return
	viewModel.uiState.value = state.copy(
		comments = comments,
		isLoadingSeasons = false
	)
}
