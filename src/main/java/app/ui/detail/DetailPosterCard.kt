package app.ui.detail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components.PosterCard
import com.solbetra.app.network.TmdbItem

/** A title in a row of a detail page: a narrow poster with the name under it. */
@Composable
fun DetailPosterCard(item: TmdbItem, onClick: () -> Unit) {
    Column(modifier = Modifier.width(110.dp).clickable(onClick = onClick)) {
        PosterCard(item, onClick)
        Text(item.displayTitle, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}
