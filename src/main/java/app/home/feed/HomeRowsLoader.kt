/*
 * Refreshes only the continue-watching section: it loads progress for the view model's profile and
 * patches the current home state.
 */
package app.home.feed

import com.solbetra.app.ui.home.HomeViewModel

internal class HomeRowsLoader(
    private val viewModel: HomeViewModel,
) {
    suspend fun load() {
        val continueWatching =
            runCatching {
                viewModel.watchProgressRepository.loadContinueWatching(viewModel.apiKey, viewModel.profileId)
            }.getOrElse { emptyList() }
        val cur = viewModel.homeState.value
        // States other than Success stay as they are, so the loaded list is dropped until a
        // Success state exists.
        if (cur is HomeUiState.Success) {
            val next = cur.withContinueWatching(continueWatching)
            viewModel.homeState.value = next
        }
    }
}
