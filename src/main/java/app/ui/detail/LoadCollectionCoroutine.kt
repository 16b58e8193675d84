/*
 * Loads the collection named in the TMDB details and stores its items and name in the detail
 * state; with no collection, nothing is loaded or changed.
 */
package app.ui.detail

import com.solbetra.app.network.TmdbResponse
import com.solbetra.app.ui.detail.DetailViewModel

internal class LoadCollectionCoroutine(
    private val tmdbDetails: TmdbResponse,
    private val viewModel: DetailViewModel
) {
    
    suspend fun run() {
        val coll = tmdbDetails.belongs_to_collection ?: return
        
        // Drops the title being viewed, so a collection of ids 10, 11 and 12 seen from 11 lists
        // only 10 and 12.
        val collectionItems = viewModel.repository.loadCollection(coll.id)
                .filter { item -> item.id != viewModel.mediaId }

        val state = viewModel.uiState.value as? DetailUiState ?: return
        viewModel.uiState.value = state.copy(
            collection = collectionItems,
            collectionTitle = coll.name
        )
    }
}
