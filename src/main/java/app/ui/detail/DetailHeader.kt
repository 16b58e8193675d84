/*
 * Builds the top of a title's detail page in Compose: a full-width column that shows either the
 * art or an inline trailer player, then the title's facts and a row of action buttons. vipContent
 * supplies the art, a backdrop with the poster inset over it, and TrailerPlayerSlot supplies a
 * YouTube embed in a WebView. The header keeps no state of its own and hands every tap to a
 * callback. The player slot's only link back to its caller is the shared playing flag, which its
 * close button sets to false.
 */
package app.ui.detail

import android.content.Context
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.network.ImageUrls
import app.theme.AppTheme
import coil.compose.AsyncImage
import com.solbetra.app.network.TmdbResponse
import kotlinx.coroutines.CoroutineScope

/**
 * The top of the detail list (DetailHeaderContent hands it its values): the art, or the trailer while
 * it plays; title, tagline, year, runtime, rating and genres; "Assistir" for a movie ([onPlay]), the
 * heart ([onFavoriteClick], idle while [isFavoriteUpdating]), comments, the trailer and sharing. The
 * overview is drawn under it (ComposeCaseLambda kind 10).
 */
@Composable
internal fun DetailHeader(
    title: String,
    tagline: String?,
    overview: String,
    genres: String,
    voteAverage: Double?,
    year: String?,
    runtime: String?,
    hasSeasons: Boolean,
    onPlay: () -> Unit,
    isFavorite: Boolean,
    isFavoriteUpdating: Boolean,
    onFavoriteClick: () -> Unit,
    onCommentsClick: () -> Unit,
    trailerKey: String?,
    art: @Composable () -> Unit,
    onTrailerClick: () -> Unit,
    onShareClick: () -> Unit,
    trailerPlayer: (@Composable () -> Unit)?,
) {
    Column(Modifier.fillMaxWidth()) {
        // vipContent and TrailerPlayerSlot both fill a full-width 16:9 box, so swapping one for
        // the other leaves the text below in place.
        if (trailerPlayer != null) trailerPlayer() else art()
        Column(Modifier.padding(horizontal = 16.dp, vertical = 12.dp)) {
            Text(title, color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
            // A null, empty or whitespace-only tagline draws nothing, so no gap is left for it.
            if (!tagline.isNullOrBlank()) Text(tagline, color = Color(0xFFAAAAAA), fontSize = 13.sp, fontStyle = FontStyle.Italic)
            // A null year or runtime drops out, and a rating counts only above zero, rounded to
            // one decimal in the device locale; year "2021", no runtime and 7.25 give "2021 · ★
            // 7.3" (a Portuguese locale writes "7,3").
            val facts = listOfNotNull(year, runtime, voteAverage?.takeIf { it > 0 }?.let { "★ " + String.format("%.1f", it) })
            // If all three facts are missing, the line is omitted rather than drawn empty.
            if (facts.isNotEmpty()) Text(facts.joinToString(" · "), color = Color(0xFFCCCCCC), fontSize = 13.sp)
            if (genres.isNotBlank()) Text(genres, color = Color(0xFFAAAAAA), fontSize = 12.sp)
            // The buttons sit 8dp apart and are centred vertically, so the text buttons line up
            // with the smaller icon buttons.
            Row(Modifier.padding(top = 10.dp), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                // Only a title without seasons gets the play button.
                if (!hasSeasons) Button(onClick = onPlay) { Text("▶ Assistir") }
                // The button shows only when a trailer key exists; the player slot later reads its
                // key from the screen state, not from here.
                if (trailerKey != null) OutlinedButton(onClick = onTrailerClick) { Text("Trailer") }
                Button(onClick = onCommentsClick, content = PaywallComposables.CommentButton)
                // The heart is disabled while a favorite change is still in progress, so repeated
                // taps cannot start overlapping toggles.
                IconButton(onClick = onFavoriteClick, enabled = !isFavoriteUpdating) {
                    // Icon, spoken description and tint all follow isFavorite: a filled red heart
                    // when the title is in the list, a white outline otherwise.
                    Icon(
                        if (isFavorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                        contentDescription = if (isFavorite) "Remover da minha lista" else "Adicionar à minha lista",
                        tint = if (isFavorite) Color(0xFFE53935) else Color.White,
                    )
                }
                // Sharing is always offered, whatever the title type or trailer state.
                IconButton(onClick = onShareClick) { Icon(Icons.Filled.Share, "Compartilhar", tint = Color.White) }
            }
        }
    }
}

/** The header's art: the title's backdrop with its poster over the lower corner. */
internal fun vipContent(response: TmdbResponse): @Composable () -> Unit = {
    Box(Modifier.fillMaxWidth().aspectRatio(16f / 9f).background(Color(0xFF1A1A1A))) {
        // The backdrop is cropped to fill the box; with no backdrop path, only the dark fill
        // shows.
        response.backdrop_path?.let {
            AsyncImage(ImageUrls.buildImageUrl(it, "w780"), null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        }
        // Drawn after the backdrop, the poster sits on top of it in the lower-left corner, inset
        // 16dp; at 90dp wide with a 2:3 ratio it is 135dp tall.
        response.poster_path?.let {
            AsyncImage(
                ImageUrls.buildImageUrl(it, "w342"), response.title ?: response.name,
                Modifier.align(Alignment.BottomStart).padding(16.dp).width(90.dp).aspectRatio(2f / 3f).clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop,
            )
        }
    }
}

/** A movie's trailer playing in the header (YouTube's embedded player); the cross closes it ([playing] off). */
@Composable
internal fun TrailerPlayerSlot(
    playing: MutableState<Boolean>,
    context: Context,
    theme: AppTheme,
    imageUrl: String,
    title: String,
    route: String,
    uiState: DetailUiState,
    scope: CoroutineScope,
) {
    // This box has the same 16:9 size as the art box, with a black fill behind the player while it
    // loads.
    Box(Modifier.fillMaxWidth().aspectRatio(16f / 9f).background(Color.Black)) {
        // The key is built into the URL when the WebView is created. Because an AndroidView
        // factory runs only once, a later key change does not reload the player.
        val key = uiState.details.trailerKey
        // JavaScript is on for YouTube's embedded player, and autoplay=1 asks it to start at once.
        // onRelease stops and destroys the WebView when the slot leaves composition, so audio does
        // not keep playing.
        AndroidView(
            factory = { WebView(it).apply { settings.javaScriptEnabled = true; loadUrl("https://www.youtube.com/embed/$key?autoplay=1") } },
            modifier = Modifier.fillMaxSize(),
            onRelease = { it.stopLoading(); it.destroy() },
        )
        // Clearing the shared flag is the only way this slot closes itself; the WebView is freed
        // through onRelease once the caller stops drawing the slot.
        IconButton(onClick = { playing.value = false }, modifier = Modifier.align(Alignment.TopEnd)) {
            Icon(Icons.Filled.Close, "Fechar trailer", tint = theme.primary)
        }
    }
}
