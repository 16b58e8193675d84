/*
 * Immutable snapshot of the search screen: query, category, results, loading and error flags,
 * recent queries.
 */
package app.ui.screens

import com.solbetra.app.network.TmdbItem

data class SearchUiState(
    val query: String,
    val category: SearchCategory,
    val results: List<TmdbItem>,
    val isLoading: Boolean,
    val hasSearched: Boolean,
    val errorMessage: String?,
    val recent: List<String>
)
