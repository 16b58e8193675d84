package app.ui.feed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.home.feed.HomeRow
import app.home.feed.MediaCard
import com.solbetra.app.network.TmdbItem

/**
 * The home rows in one column (ComposeContentLambda kind 9): each row's title over its titles; a
 * tap hands the title to [onItemClick].
 */
@Composable
internal fun RowsList(rows: List<HomeRow>, onItemClick: (Any?) -> Unit) {
    Column {
        rows.forEach { row ->
            Text(row.title, modifier = Modifier.padding(start = 16.dp, top = 18.dp), color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            LazyRow(contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                items(row.items.size) { index ->
                    val item = row.items[index] as TmdbItem
                    MediaCard(item, { onItemClick(item) }, if (row.isRanked) index + 1 else null)
                }
            }
        }
    }
}
