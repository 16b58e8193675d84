/*
 * Draws the feed's title cards. MediaCard stacks a poster, an optional rank and a one-line name,
 * and HomePoster is the shared poster drawing that the continue-watching card uses too. The image
 * is loaded asynchronously from a URL built from the poster path.
 */
package app.home.feed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.network.ImageUrls
import coil.compose.AsyncImage
import com.solbetra.app.network.TmdbItem

/** One title of a home row: its poster and name, with its place in the row when the row is ranked. */
@Composable
internal fun MediaCard(item: TmdbItem, onClick: () -> Unit, rank: Int?) {
    // The card is 120dp wide and clickable as a whole. The poster's height follows from that
    // width.
    Column(modifier = Modifier.width(120.dp).clickable(onClick = onClick)) {
        Box {
            HomePoster(item.poster_path, item.displayTitle)
            // A null rank draws no number. When a rank is given it is laid over the poster's
            // bottom-left corner.
            if (rank != null) {
                Text(
                    text = rank.toString(),
                    modifier = Modifier.align(Alignment.BottomStart).padding(6.dp),
                    color = Color.White,
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
        // Long names are cut to one line with an ellipsis so every card keeps the same height.
        Text(
            text = item.displayTitle,
            modifier = Modifier.padding(top = 6.dp),
            color = Color.White,
            fontSize = 13.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/** A home card's poster: 2:3, cropped, rounded, on a dark box while it loads. */
@Composable
internal fun HomePoster(posterPath: String?, description: String) {
    // A null poster path gives a null model, so only the dark rounded box shows. The 2:3 ratio
    // makes a 120dp-wide card 180dp tall. Clipping comes before the background, so the placeholder
    // is rounded as well, and Crop fills the box without bars.
    AsyncImage(
        model = posterPath?.let { ImageUrls.buildImageUrl(it, "w342") },
        contentDescription = description,
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(0.6666667f)
            .clip(RoundedCornerShape(10.dp))
            .background(Color(0xFF2A2A36)),
        contentScale = ContentScale.Crop,
    )
}
