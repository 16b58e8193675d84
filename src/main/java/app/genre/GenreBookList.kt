package app.genre

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.api.DetailRepository
import app.api.MediaCategory
import com.solbetra.app.network.TmdbItem

/** A genre's titles as a poster grid that asks for the next page near its end. */
@Composable
fun GenreBookList(genreId: Int, genreName: String, category: MediaCategory, onBack: () -> Unit, onMediaClick: (Int?, String?) -> Unit) {
    val repository = remember { DetailRepository() }
    val posters = remember { mutableStateOf<List<Any>>(emptyList()) }
    val loading = remember { mutableStateOf(false) }
    val endReached = remember { mutableStateOf(false) }
    val failed = remember { mutableStateOf(false) }
    val page = remember { mutableIntStateOf(1) }
    val gridState = rememberLazyGridState()
    val scope = rememberCoroutineScope()
    LaunchedEffect(genreId, category) { loadPosters(loading, page, endReached, repository, genreId, category, posters) }
    LaunchedEffect(gridState, genreId, category) {
        collectPosters(scope, gridState, posters, loading, endReached, failed, page, repository, genreId, category)
    }
    Column(modifier = Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack, content = BackButtonLambda.instance)
            Text(genreName, style = MaterialTheme.typography.titleLarge)
        }
        when {
            posters.value.isEmpty() && loading.value ->
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            posters.value.isEmpty() -> Text("Nenhum título neste gênero.", modifier = Modifier.padding(16.dp))
            else -> LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                state = gridState,
                modifier = Modifier.padding(horizontal = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                content = GenreGridContent(posters, onMediaClick, loading),
            )
        }
    }
}
