package app.ui.details

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import com.solbetra.app.network.TmdbCastMember
import com.solbetra.app.network.TmdbCrewMember
import com.solbetra.app.network.TmdbGenre

/**
 * A title's genres, its directors (the crew whose job is "Director") and its cast in a row; a tap
 * on an actor hands their person id to [onPersonClick] (ComposeContentLambda kind 5).
 */
@Composable
internal fun CastAndDirector(
    genres: List<TmdbGenre>?,
    cast: List<TmdbCastMember>?,
    crew: List<TmdbCrewMember>?,
    onPersonClick: (Any?) -> Unit,
) {
    Column(modifier = Modifier.padding(vertical = 8.dp)) {
        if (!genres.isNullOrEmpty()) {
            Text(genres.joinToString(" · ") { it.name }, modifier = Modifier.padding(horizontal = 16.dp), color = Color.White.copy(alpha = 0.7f), fontSize = 13.sp)
        }
        val directors = crew.orEmpty().filter { it.job == "Director" }
        if (directors.isNotEmpty()) {
            Text("Direção: " + directors.joinToString(", ") { it.name }, modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp), color = Color.White, fontSize = 13.sp)
        }
        if (!cast.isNullOrEmpty()) {
            Text("Elenco", modifier = Modifier.padding(start = 16.dp, top = 8.dp), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            LazyRow(contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                items(cast) { member ->
                    Column(modifier = Modifier.width(72.dp).clickable { onPersonClick(member.id) }) {
                        AsyncImage(
                            model = member.profile_path?.let { ImageUrls.buildImageUrl(it, "w185") },
                            contentDescription = member.name,
                            modifier = Modifier.size(64.dp).clip(CircleShape).background(Color.DarkGray),
                            contentScale = ContentScale.Crop,
                        )
                        Text(member.name, color = Color.White, fontSize = 11.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
                        member.character?.let { Text(it, color = Color.White.copy(alpha = 0.6f), fontSize = 10.sp, maxLines = 1, overflow = TextOverflow.Ellipsis) }
                    }
                }
            }
        }
    }
}
