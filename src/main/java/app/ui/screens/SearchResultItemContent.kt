/*
 * Draws one list or grid cell for the item at a given index, choosing by kind between three shared
 * card composables and an inline poster-and-title column. Each branch passes the item and the
 * shared click callback to an ItemClickAction, with a tag from 1 to 4 that differs per layout.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.network.ImageUrls
import app.ui.callbacks.ItemClickAction
import app.ui.components.PosterCard
import app.ui.detail.DetailPosterCard
import coil.compose.AsyncImage
import com.solbetra.app.network.TmdbItem

// Item content for lazy lists and grids; kind selects which card is drawn for each item.
class SearchResultItemContent(
    private val items: List<TmdbItem>,
    private val onItemClick: (Int?, String?) -> Any?,
    val kind: Int
) {

    @Composable
    operator fun invoke(scope: Any, offset: Int) {
        // offset indexes items directly, so an offset outside the list throws
        // IndexOutOfBoundsException.
        val item = items[offset]
        // Any kind other than 0, 1 or 2 falls through to the inline column below.
        when (kind) {
            0 -> SearchResultCard(item, ItemClickAction(onItemClick, item, 1))
            1 -> DetailPosterCard(item, ItemClickAction(onItemClick, item, 2))
            2 -> PosterCard(item, ItemClickAction(onItemClick, item, 3))
            else -> Column(modifier = Modifier.clickable(onClick = ItemClickAction(onItemClick, item, 4))) {
                // The poster URL is built at width "w342" only when poster_path is present; a null
                // model loads no image, so the rounded surfaceVariant background shows. The 2:3
                // ratio makes a 120dp-wide cell 180dp tall.
                AsyncImage(
                    model = item.poster_path?.let { ImageUrls.buildImageUrl(it, "w342") },
                    contentDescription = item.displayTitle,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(2f / 3f)
                        .clip(RoundedCornerShape(10.dp))
                        .background(MaterialTheme.colorScheme.surfaceVariant),
                    contentScale = ContentScale.Crop
                )
                Spacer(Modifier.height(4.dp))
                // Long titles are cut to a single line.
                Text(item.displayTitle, fontSize = 12.sp, maxLines = 1)
            }
        }
    }
}
