package app.ui.screens

import android.content.Context
import app.cache.LazyFactory
import com.solbetra.app.ui.search.SearchViewModel

class AppContextLoader(
    private val viewModel: SearchViewModel,
    private val context: Context
) {
    suspend fun load() {
        // Only the first call attaches the context and loads the stored recent searches.
        if (viewModel.context == null) {
            // The application context is stored instead of the given one, so the view model never
            // keeps the caller's Context.
            viewModel.context = context.applicationContext
            val uiState = viewModel.uiState
            uiState.value = uiState.value.copy(recent = LazyFactory.loadRecentSearches(viewModel.context))
        }
    }
}
