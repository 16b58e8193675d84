/*
 * Draws one continue-watching card from a saved progress entry. The poster, with the close button
 * in its corner, sits above a thin progress bar and a one-line title. Taps go out through the two
 * callbacks and the card itself changes no state.
 */
package app.home.feed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solbetra.app.network.WatchProgressEntry

/**
 * A title with saved progress: tapping it resumes playback, the close button drops it from the
 * row. Episodes show their season and number.
 */
@Composable
internal fun ContinueWatchingCard(entry: WatchProgressEntry, onPlay: () -> Unit, onRemove: () -> Unit) {
    // The whole column is the tap target for resuming, while the close button uses its own click
    // handler. The fixed 150dp width is wider than the 120dp of feed cards.
    Column(modifier = Modifier.width(150.dp).clickable(onClick = onPlay)) {
        Box {
            HomePoster(entry.poster_path, entry.displayTitle)
            IconButton(onClick = onRemove, modifier = Modifier.align(Alignment.TopEnd)) {
                Icon(Icons.Filled.Close, contentDescription = "Remover", tint = Color.White)
            }
        }
        // The bar shows the watched fraction: 1800 of 3600 seconds draws 0.5. A duration of zero
        // or less draws 0 and avoids a division by zero, and a position past the duration is held
        // at 1.
        LinearProgressIndicator(
            progress = {
                if (entry.duration_seconds > 0) (entry.position_seconds.toFloat() / entry.duration_seconds).coerceIn(0f, 1f) else 0f
            },
            modifier = Modifier.fillMaxWidth().padding(top = 4.dp).height(3.dp),
        )
        // For a series the label adds season and episode, e.g. "Title · T2:E5". Other media types
        // show only the title, cut with an ellipsis on one line.
        Text(
            text = if (entry.media_type == "tv") "${entry.displayTitle} · T${entry.season}:E${entry.episode}" else entry.displayTitle,
            modifier = Modifier.padding(top = 6.dp),
            color = Color.White,
            fontSize = 13.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
