/*
 * Draws the body of a movie or show card from one TmdbItem. The top part is a poster with the
 * media label laid over its top-left corner. Below it are the title and a row that shows year and
 * rating when each is present. Every value comes from the item's display properties, and nothing
 * is kept between calls.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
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
import coil.compose.AsyncImage
import com.solbetra.app.network.TmdbItem
import app.network.ImageUrls
import app.ui.icons.RatingIcons

class MovieCardContent(
    private val item: TmdbItem,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // Poster is null when poster_path is null, so no URL is built for items without artwork;
        // the "w342" size is passed to the image URL builder.
        val poster = item.poster_path?.let { ImageUrls.buildImageUrl(it, "w342") }
        val title = item.displayTitle
        Column {
            Box {
                // An aspect ratio of 0.6666667 makes the height 1.5 times the width, so a 150dp
                // wide card gets a 225dp poster. Only the top corners are rounded so the poster
                // joins the text area below it, and the surface background shows while no image is
                // drawn.
                AsyncImage(
                    model = poster,
                    contentDescription = title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(0.6666667f)
                        .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                        .background(MaterialTheme.colorScheme.surface),
                    contentScale = ContentScale.Crop,
                )
                // Drawn after the image in the same Box, so it sits on top of the poster. Modifier
                // order matters here: the first 8dp padding moves the chip in from the corner,
                // then clip and the translucent background shape the chip, and the inner padding
                // spaces the text inside it.
                Text(
                    text = item.displayMediaLabel,
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(8.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(Color.Black.copy(alpha = 0.72f))
                        .padding(horizontal = 7.dp, vertical = 4.dp),
                    color = Color.White,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
            // The 10dp padding on each side applies only to the text area, so the poster still
            // fills the card's width.
            Column(modifier = Modifier.padding(horizontal = 10.dp, vertical = 10.dp)) {
                // The title is held to one line and cut with an ellipsis, so long titles cannot
                // change the card's height.
                Text(
                    text = title,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.titleSmall,
                )
                Spacer(modifier = Modifier.height(5.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The year text is left out completely when displayYear is null.
                    item.displayYear?.let { year ->
                        Text(
                            text = year,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            fontSize = 12.sp,
                        )
                    }
                    // The 8dp gap appears only when both year and rating are shown, so a card with
                    // just one of them has no leading or trailing space.
                    if (item.displayYear != null && item.displayRating != null) {
                        Spacer(modifier = Modifier.width(8.dp))
                    }
                    // The rating icon has a null content description because the rating text next
                    // to it carries the meaning.
                    item.displayRating?.let { rating ->
                        Icon(
                            RatingIcons.ratingIcon(),
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = MaterialTheme.colorScheme.primary,
                        )
                        // A 2dp gap keeps the icon close to the rating number it labels.
                        Spacer(modifier = Modifier.width(2.dp))
                        Text(
                            text = rating,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            fontSize = 12.sp,
                        )
                    }
                }
            }
        }
    }
}
