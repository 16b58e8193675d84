package app.favorites

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import app.network.ImageUrls
import app.ui.screens.SearchBarContentLambda
import coil.compose.AsyncImage
import com.solbetra.app.network.FavoriteEntry

/** A title of my list: its poster (a tap opens it) with a button that takes it off the list. */
@Composable
fun FavoriteItem(entry: FavoriteEntry, onOpen: () -> Unit, onRemove: () -> Unit) {
    Column(modifier = Modifier.clickable(onClick = onOpen)) {
        Box {
            AsyncImage(
                model = entry.poster_path?.takeIf { it.isNotBlank() }?.let { ImageUrls.buildImageUrl(it, "w342") },
                contentDescription = entry.title,
                modifier = Modifier.fillMaxWidth().aspectRatio(2f / 3f).clip(RoundedCornerShape(10.dp))
                    .background(MaterialTheme.colorScheme.surfaceVariant),
                contentScale = ContentScale.Crop,
            )
            IconButton(
                onClick = onRemove,
                modifier = Modifier.align(Alignment.TopEnd).clip(CircleShape).background(Color.Black.copy(alpha = 0.6f)),
            ) { SearchBarContentLambda.removeButton() }
        }
        Text(entry.title.orEmpty(), fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}
