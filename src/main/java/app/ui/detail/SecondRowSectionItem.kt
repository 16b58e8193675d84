/*
 * Shows the detail state's recommendations as a horizontally scrolling poster row with 16 dp side
 * padding and 10 dp gaps, built by RowItemsBuilder; tapping a poster reports its media type and id
 * through onOpenMedia.
 */
package app.ui.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

internal class SecondRowSectionItem(
    private val uiState: DetailUiState,
    private val onOpenMedia: (String, Int) -> Unit
) {
    
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            content = RowItemsBuilder(uiState, onOpenMedia, RowSourceType.RECOMMENDATIONS)
        )
    }
}
