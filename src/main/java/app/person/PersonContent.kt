/*
 * Collects the person view model's state and picks one of three views. While isLoading is set, it
 * shows a spinner. When no person loaded, it shows an error text with a retry that runs load
 * through FetchContinuation. Otherwise it shows a grid whose first, full-width item is the header
 * (photo, name, details, biography, heading), followed by one cell per cast credit. Clicks on
 * credits go to onMediaClick.
 */
package app.person

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.network.ImageUrls
import app.ui.callbacks.BackButton
import app.ui.callbacks.FetchContinuation
import app.ui.callbacks.RetryButton
import app.ui.screens.SearchResultItemContent
import coil.compose.AsyncImage
import com.solbetra.app.ui.person.PersonViewModel

/** A person's page: photo, name, biography, then the titles they worked on. */
@Composable
fun PersonContent(vm: PersonViewModel, onBack: () -> Unit, onMediaClick: (Int?, String?) -> Unit) {
    val state by vm.uiState.collectAsState()
    val person = state.person
    Column(modifier = Modifier.fillMaxSize()) {
        IconButton(onClick = onBack) { BackButton() }
        when {
            // isLoading is checked first, so the spinner replaces the page even if an earlier
            // person is still in the state.
            state.isLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            person == null -> Column(Modifier.padding(16.dp)) {
                Text("Não foi possível carregar esta pessoa.")
                TextButton(onClick = { FetchContinuation(0, vm, PersonViewModel::class.java, "load", "load()V", 0, 0)() }) { RetryButton() }
            }
            else -> {
                // Missing combined_credits or cast gives an empty list. The key pairs id with
                // resolvedMediaType, so a movie and a series with the same numeric id both stay,
                // while repeated entries for one title keep only the first.
                val credits = person.combined_credits?.cast.orEmpty().distinctBy { it.id to it.resolvedMediaType }
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(110.dp),
                    modifier = Modifier.padding(horizontal = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // maxLineSpan makes the header fill the whole row, however many columns the
                    // adaptive grid picks.
                    item(span = { GridItemSpan(maxLineSpan) }) {
                        Column {
                            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                                // The photo is 110dp wide at a 2:3 ratio, so 165dp tall. A null
                                // profile_path gives a null model, and the surfaceVariant
                                // background then stands in for the photo.
                                AsyncImage(
                                    model = person.profile_path?.let { ImageUrls.buildImageUrl(it, "w185") },
                                    contentDescription = person.name,
                                    modifier = Modifier.width(110.dp).aspectRatio(2f / 3f).clip(RoundedCornerShape(10.dp))
                                        .background(MaterialTheme.colorScheme.surfaceVariant),
                                    contentScale = ContentScale.Crop,
                                )
                                Column {
                                    // A missing name draws an empty title rather than skipping the
                                    // line.
                                    Text(person.name.orEmpty(), style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                                    // Department, birthday and birthplace each add a line only
                                    // when present.
                                    person.known_for_department?.let { Text(it) }
                                    person.birthday?.let { Text("Nascimento: $it") }
                                    person.place_of_birth?.let { Text(it) }
                                }
                            }
                            // A null or blank biography adds nothing, including its 12dp vertical
                            // padding.
                            person.biography?.takeIf { it.isNotBlank() }?.let { Text(it, modifier = Modifier.padding(vertical = 12.dp)) }
                            // The heading appears only when the grid has credit cells below it.
                            if (credits.isNotEmpty()) Text("Filmografia", style = MaterialTheme.typography.titleMedium)
                        }
                    }
                    // Each cell draws the credit at its index through SearchResultItemContent,
                    // given the whole deduplicated list and the click handler.
                    items(credits.size) { index -> SearchResultItemContent(credits, onMediaClick, 3)(this, index) }
                }
            }
        }
    }
}
