/*
 * Renders the home screen from the view model's state flow, switching between a spinner, an error
 * with retry, and the feed list. In the success case the first title of the first row becomes the
 * featured header, followed by the optional banner, the mood button, continue watching, and one
 * lazy item per row. Clicks are only forwarded to the callbacks. Removing a continue-watching
 * entry is the one action that goes back to the view model.
 */
package app.home.feed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.Z_2
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.favorites.ComposeListLambda
import app.favorites.FavoritesLambda
import app.mood.MoodPickButton
import app.navigation.DetailRouteNavigator
import app.ui.compose.ComposeCaseLambda
import com.solbetra.app.network.TmdbItem
import com.solbetra.app.network.WatchProgressEntry
import com.solbetra.app.ui.home.HomeViewModel

/**
 * The home route: the featured title, the retrospective banner ([onRetroClick], when given),
 * continue watching ([onContinueWatchingClick] resumes an entry) and the rows of the feed
 * ([onTitleClick] opens a title, [onSeeAll] gets the row whose "Ver tudo" was tapped). While the
 * feed loads a spinner shows; when it fails, a retry button calls [onRetry].
 */
@Composable
fun HomeContent(
    viewModel: HomeViewModel,
    onTitleClick: DetailRouteNavigator,
    onContinueWatchingClick: (Any?) -> Any?,
    onRetry: () -> Any?,
    onSeeAll: (Any?) -> Any?,
    onRetroClick: (() -> Unit)?,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // The effect is keyed on the lifecycle owner and the view model, so it is disposed and run
    // again when either changes.
    DisposableEffect(lifecycleOwner, viewModel) { Z_2(18, lifecycleOwner, viewModel)(this) as DisposableEffectResult }
    // Each new state value causes a recomposition, so the branches below follow the view model
    // without any polling.
    val state by viewModel.state.collectAsState()
    // The when covers every case of the sealed state, so adding a state type forces a new branch
    // here.
    when (val current = state) {
        is HomeUiState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        is HomeUiState.Error -> Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(current.message, color = Color.White)
            Spacer(Modifier.height(16.dp))
            // onClick is wrapped because onRetry returns a value while the button needs a Unit
            // callback.
            Button(
                onClick = { onRetry() },
                colors = ButtonDefaults.buttonColors(containerColor = Color.White),
                content = ActionButtonContent.retry,
            )
        }
        is HomeUiState.Success -> LazyColumn(modifier = Modifier.fillMaxSize()) {
            // The featured title is the first item of the first row. It is shown only when that
            // item is a TmdbItem, so with no rows or a different item type there is no header.
            // Empty rows are already filtered out when the feed is loaded.
            val featured = current.rows.firstOrNull()?.items?.firstOrNull() as? TmdbItem
            if (featured != null) {
                item {
                    Column(modifier = Modifier.padding(16.dp)) {
                        Text(featured.displayTitle, color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.Bold)
                        Spacer(Modifier.height(12.dp))
                        Button(
                            onClick = { onTitleClick(featured.id, featured.resolvedMediaType) },
                            colors = ButtonDefaults.buttonColors(containerColor = Color.White),
                            content = ActionButtonContent.details,
                        )
                    }
                }
            }
            // The banner item is added only when a callback is given, so callers without it get no
            // placeholder.
            if (onRetroClick != null) {
                item { ComposeCaseLambda(15, onRetroClick)(this) }
            }
            // The mood button is present in every successful feed, even without rows.
            item { MoodPickButton(onTitleClick, Modifier.padding(horizontal = 8.dp)) }
            // The heading and the row appear together, and only when there is at least one entry.
            if (current.continueWatching.isNotEmpty()) {
                item {
                    Text(
                        "Continuar assistindo",
                        modifier = Modifier.padding(start = 16.dp, top = 18.dp),
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    val entries = current.continueWatching
                    // The cast holds for the entries given here, because continueWatching is a
                    // list of WatchProgressEntry.
                    val onRemove = { entry: Any? -> viewModel.removeContinueWatching(entry as WatchProgressEntry) }
                    LazyRow(
                        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                    ) { FavoritesLambda(entries, onContinueWatchingClick, onRemove, 26)(this) }
                }
            }
            // There is one lazy item per row, and the row list and its index go to the row
            // renderer, so rows compose only when scrolled into view.
            items(current.rows.size) { ComposeListLambda(current.rows, onTitleClick, onSeeAll, 6)(this, it) }
            // A fixed gap keeps the last row clear of the screen's bottom edge.
            item { Spacer(Modifier.height(24.dp)) }
        }
    }
}
