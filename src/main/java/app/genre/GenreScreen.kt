package app.genre

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.Z_2
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.network.ImageUrls
import coil.compose.AsyncImage
import com.solbetra.app.network.TmdbItem
import com.solbetra.app.ui.genre.GenreViewModel
import genreflow.GenreLoaded

/** The genres page: every genre of the catalogue as a card with a few of its posters. */
object GenreScreen {
    /** The cards' backgrounds, taken in turn. */
    val gradients = listOf(
        Brush.horizontalGradient(listOf(Color(0xFF7F1D1D), Color(0xFF1F1F1F))),
        Brush.horizontalGradient(listOf(Color(0xFF0D3B73), Color(0xFF1F1F1F))),
        Brush.horizontalGradient(listOf(Color(0xFF3F1152), Color(0xFF1F1F1F))),
        Brush.horizontalGradient(listOf(Color(0xFF14532D), Color(0xFF1F1F1F))),
    )

    /** A genre or kind to filter by; the selected one is filled. */
    @Composable
    fun GenreChip(label: String, selected: Boolean, onClick: () -> Unit) {
        FilterChip(selected = selected, onClick = onClick, label = { Text(label) })
    }

    /** A genre's card: its name over the gradient, then up to three of its posters. */
    @Composable
    fun ShowcaseRow(card: GenreCard, gradient: Brush, onClick: () -> Unit) {
        Column(
            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(gradient)
                .clickable(onClick = onClick).padding(10.dp),
        ) {
            Text(card.genre.displayName, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp), modifier = Modifier.padding(top = 8.dp)) {
                card.posters.take(3).forEach { poster ->
                    val item = poster as TmdbItem
                    AsyncImage(
                        model = item.poster_path?.let { ImageUrls.buildImageUrl(it, "w185") },
                        contentDescription = item.displayTitle,
                        modifier = Modifier.width(44.dp).aspectRatio(2f / 3f).clip(RoundedCornerShape(6.dp)),
                        contentScale = ContentScale.Crop,
                    )
                }
            }
        }
    }

    /** The genre list; a tap opens the genre's titles ([onMediaClick] gets its id and name). */
    @Composable
    fun GenreContent(viewModel: GenreViewModel, onMediaClick: (Int?, String?) -> Unit) {
        val state by viewModel.uiState.collectAsState()
        val loaded = state as? GenreLoaded
        if (loaded == null) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            return
        }
        // A card hands on its genre's id, name and the page's category (MultiActionLambda kind 26).
        val onGenreClick: (Int, String, Any?) -> Unit = { id, name, _ -> onMediaClick(id, name) }
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Z_2(14, loaded, onGenreClick)(this)
        }
    }
}
