/*
 * Checks with the view model's repository whether the current user may open a stream, and writes
 * the outcome into the view model's DetailUiState. With no user id it sets isFavorite to autoPlay
 * without a check. Otherwise it verifies once and, if denied, refreshes the id and tries once
 * more. A grant only clears isFavoriteUpdating, while a denial also sets isFavorite to autoPlay.
 */
package app.ui.detail

import app.api.FavoritesRepository
import com.solbetra.app.ui.detail.DetailViewModel
import kotlinx.coroutines.CoroutineScope

class DetailStreamLoader(
    val viewModel: DetailViewModel,
    val autoPlay: Boolean,
    val stream: String,
    val contentId: String?,
    val title: String?,
    val server: String?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var userId: String? = FavoritesRepository.resolveUserId()

        // Consulta o repositório com o id atual; o caminho curto é usado com autoPlay
        suspend fun verify(): Boolean {
            // Reads the shared userId at call time, so the retry uses the refreshed id.
            val id = userId ?: return false
            if (autoPlay) {
                return viewModel.repository.verifyAccess(id, stream, viewModel.tmdbId, viewModel.mediaType)
            }
            return viewModel.repository.verifyAccessDetailed(id, stream, viewModel.mediaType, contentId, title, viewModel.tmdbId, server)
        }

        if (userId.isNullOrBlank()) {
            val state = viewModel.uiStateFlow.value as? DetailUiState ?: return
            viewModel.uiStateFlow.value = state.copy(isFavorite = autoPlay, isFavoriteUpdating = false)
            return
        }

        var granted = verify()
        if (!granted) {
            // Renova o id e tenta mais uma vez
            val refreshed = FavoritesRepository.refreshUserId()
            // A null or blank refreshed id skips the retry and leaves granted false.
            if (refreshed != null && !refreshed.isBlank()) {
                userId = refreshed
                granted = verify()
            }
        }

        val state = viewModel.uiStateFlow.value as? DetailUiState ?: return
        viewModel.uiStateFlow.value = if (granted) {
            state.copy(isFavoriteUpdating = false)
        } else {
            state.copy(isFavorite = autoPlay, isFavoriteUpdating = false)
        }
    }
}
