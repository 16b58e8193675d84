/*
 * Collects the view model's UI state and draws a header with a back button. Until the state is a
 * FavoritesSuccess, it shows only a spinner. Once loaded, it draws one chip per FavoritesFilter
 * entry and filters the favourites by the selected filter's mediaType. It then shows them in an
 * adaptive grid, or a placeholder text when nothing matches. Chip taps go back to the view model
 * through setFilter, and the new state recomposes the screen.
 */
package app.mylist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.favorites.FavoritesLambda
import app.favorites.FavoritesFilter
import app.favorites.FavoritesSuccess
import app.genre.GenreScreen
import app.ui.callbacks.BackButton
import com.solbetra.app.ui.mylist.MyListViewModel

/** My list: the favourites of the profile (or account), all, movies or series. */
@Composable
fun MyListScreen(viewModel: MyListViewModel, onMediaClick: (Int?, String?) -> Unit, onBack: () -> Unit) {
    val state by viewModel.uiState.collectAsState()
    Column(modifier = Modifier.fillMaxSize().padding(horizontal = 12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { BackButton() }
            Text("Minha lista", style = MaterialTheme.typography.titleLarge)
        }
        // Any state other than FavoritesSuccess counts as not loaded. The header above stays
        // visible, and return@Column skips the chips and grid.
        val loaded = state as? FavoritesSuccess
        if (loaded == null) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            return@Column
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // A chip is selected when its entry equals loaded.filter, so exactly the stored filter
            // is highlighted.
            FavoritesFilter.entries.forEach { filter ->
                GenreScreen.GenreChip(filter.label, loaded.filter == filter) { viewModel.setFilter(filter) }
            }
        }
        // A filter with a null mediaType keeps every favourite. Any other filter keeps only items
        // whose media_type equals its mediaType.
        val shown = loaded.allFavorites.filter { loaded.filter.mediaType == null || it.media_type == loaded.filter.mediaType }
        if (shown.isEmpty()) {
            Text("Nada na sua lista ainda.", modifier = Modifier.padding(16.dp))
        } else {
            // Adaptive(110.dp) fits as many columns as allow 110dp each. On a 360dp screen, the
            // 12dp side padding leaves 336dp, and (336 + 8) / (110 + 8) gives 2 columns.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(110.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) { FavoritesLambda(shown, onMediaClick, viewModel, 0)(this) }
        }
    }
}
