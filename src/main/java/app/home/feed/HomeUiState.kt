package app.home.feed

import com.solbetra.app.network.WatchProgressEntry

/** What the home screen shows: the feed while it loads, its rows, or why it failed. */
sealed interface HomeUiState {
    data object Loading : HomeUiState

    data class Error(val message: String) : HomeUiState

    data class Success(
        val rows: List<HomeRow>,
        val continueWatching: List<WatchProgressEntry>,
    ) : HomeUiState {
        fun withContinueWatching(entries: List<WatchProgressEntry>) = copy(continueWatching = entries)
    }
}
