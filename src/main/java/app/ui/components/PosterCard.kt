/*
 * Draws a title's poster as one clickable image in a fixed 2:3 frame with rounded corners, loaded
 * by Coil from a "w342" URL that ImageUrls builds from the item's poster path.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.network.ImageUrls
import coil.compose.AsyncImage
import com.solbetra.app.network.TmdbItem

/** A title's poster alone, 2:3, that opens the title. */
@Composable
fun PosterCard(item: TmdbItem, onClick: () -> Unit) {
    // A null poster_path gives a null model, so only the surfaceVariant fill shows; clip comes
    // before background and clickable, so both the fill and the press ripple stay inside the
    // rounded corners.
    AsyncImage(
        model = item.poster_path?.let { ImageUrls.buildImageUrl(it, "w342") },
        contentDescription = item.displayTitle,
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(2f / 3f)
            .clip(RoundedCornerShape(10.dp))
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .clickable(onClick = onClick),
        contentScale = ContentScale.Crop,
    )
}
