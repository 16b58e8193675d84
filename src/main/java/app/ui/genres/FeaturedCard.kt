package app.ui.genres

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.genre.FeaturedGenre
import app.network.ImageUrls
import app.ui.compose.ComposeCaseLambda
import coil.compose.AsyncImage

/**
 * The featured genre above the genres grid (ComposeContentLambda kind 7): its backdrop with the
 * "Explorar" button (ComposeCaseLambda kind 13 is its label), which runs [onClick].
 */
@Composable
internal fun FeaturedCard(genre: FeaturedGenre, onClick: () -> Unit) {
    Box(modifier = Modifier.fillMaxWidth().height(180.dp).clip(RoundedCornerShape(12.dp)).background(Color.DarkGray)) {
        AsyncImage(
            model = genre.backdropPath?.let { ImageUrls.buildImageUrl(it, "w780") },
            contentDescription = genre.genre.displayName,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop,
        )
        Button(
            onClick = onClick,
            modifier = Modifier.align(Alignment.BottomStart).padding(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color.White),
        ) { ComposeCaseLambda(13, genre)(this) }
    }
}
