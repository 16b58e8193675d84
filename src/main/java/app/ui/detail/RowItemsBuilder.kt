/*
 * Supplies LazyRow content: as a (LazyListScope) -> Unit it adds one landscape poster per item of
 * the collection or, for any other type, the recommendations; an empty list adds nothing.
 */
package app.ui.detail

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

internal class RowItemsBuilder(
    private val uiState: DetailUiState,
    private val onOpenMedia: (String, Int) -> Unit,
    private val type: RowSourceType
) : (LazyListScope) -> Unit {
    
    override fun invoke(scope: LazyListScope) {
        val items = if (type == RowSourceType.COLLECTION) {
            uiState.collection
        } else {
            uiState.recommendations
        }
        
        scope.items(items) { item ->
            MediaPosterLandscape(
                item = item,
                onClick = { movie -> onOpenMedia(movie.resolvedMediaType, movie.id) }
            )
        }
    }
}

internal enum class RowSourceType {
    COLLECTION, RECOMMENDATIONS
}
