package app.ui.detail

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import com.solbetra.app.network.TmdbItem
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.navigation.PlayerRouteBuilder
import app.network.ImageUrls
import com.solbetra.app.network.TmdbResponse
import com.solbetra.app.network.VipSource

/** The gap between list sections. */
@Composable
internal fun FifeSpacer() = Spacer(Modifier.height(8.dp))

/** A round icon button of the given size in the detail header. */
@Composable
internal fun HeaderIconButton(icon: ImageVector, tint: Color, description: String, onClick: () -> Unit, size: Dp) =
    IconButton(onClick = onClick, modifier = Modifier.size(size)) {
        Icon(icon, contentDescription = description, tint = tint)
    }

/** A round icon button on a dark circle, [size] dp wide. */
@Composable
internal fun CircleIconButton(icon: ImageVector, tint: Color, description: String, onClick: () -> Unit, size: Int) =
    IconButton(onClick = onClick, modifier = Modifier.size(size.dp).clip(CircleShape).background(Color(0x66000000))) {
        Icon(icon, contentDescription = description, tint = tint)
    }

/** The title's logo image, when the details carry one. */
internal fun posterPath(response: TmdbResponse): String? =
    response.images?.logos?.firstOrNull { !it.file_path.isNullOrBlank() }?.file_path?.let { ImageUrls.buildImageUrl(it, "w300") }

/** One server of the sources sheet: its name, quality and audio; a tap plays it. */
@Composable
internal fun SourceRow(source: VipSource, qualityMenuExpanded: Boolean, onQualityMenuExpanded: () -> Unit, onClick: () -> Unit) =
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(Color(0xFF1E1E1E))
            .clickable(onClick = onClick).padding(14.dp)
    ) {
        Text(source.displayName, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        val details = listOfNotNull(source.meta?.quality, source.meta?.audio, source.meta?.size)
        if (details.isNotEmpty()) {
            Text(
                details.joinToString(" · "),
                modifier = Modifier.clickable(onClick = onQualityMenuExpanded),
                color = if (qualityMenuExpanded) Color.White else Color(0xFFAAAAAA),
                fontSize = 12.sp,
            )
        }
    }

/** Opens the player on the first source that an episode's load hands over. */
internal class ProgressCallback(
    private val season: Int,
    private val episode: Int,
    private val title: String,
    private val poster: String?,
    private val context: Context,
    private val route: PlayerRouteBuilder,
) : (Any?) -> Unit {
    override fun invoke(source: Any?) {
        val picked = source as? VipSource ?: return
        if (picked.needsVpn) Toast.makeText(context, "Esta fonte pode exigir VPN para abrir.", Toast.LENGTH_SHORT).show()
        route(picked, season, episode, title, poster)
    }
}

/** A landscape card of a title (its backdrop, else its poster, and its name); a tap opens it. */
@Composable
internal fun MediaPosterLandscape(item: TmdbItem, onClick: (TmdbItem) -> Unit) =
    Column(Modifier.width(160.dp).clickable { onClick(item) }) {
        AsyncImage(
            model = (item.backdrop_path ?: item.poster_path)?.let { ImageUrls.buildImageUrl(it, "w300") },
            contentDescription = item.title ?: item.name,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxWidth().height(90.dp).clip(RoundedCornerShape(8.dp)).background(Color(0xFF2A2A2A)),
        )
        Text(item.title ?: item.name ?: "", color = Color.White, fontSize = 12.sp, maxLines = 1)
    }

/** One numbered episode of a season without loaded episodes; the current one is marked, a tap plays it. */
@Composable
internal fun EpisodeRow(episode: Int, isCurrent: Boolean, isPlaying: Boolean, collapsed: Boolean, onClick: () -> Unit) =
    Text(
        (if (isPlaying) "▶ " else "") + "Episódio $episode",
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = if (collapsed) 8.dp else 12.dp),
        color = if (isCurrent) Color.White else Color(0xFFAAAAAA),
        fontWeight = if (isCurrent) FontWeight.Bold else FontWeight.Normal,
    )
