package app.ui.genres

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.api.GenreDefinition
import app.genre.GenreScreen

/** The featured genre's card in the genre grid (ComposeContentLambda kind 7): its name; a tap runs [onClick]. */
@Composable
internal fun FeaturedCard(genre: GenreDefinition, onClick: () -> Unit) {
    Text(
        genre.displayName,
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(GenreScreen.gradients.first())
            .clickable(onClick = onClick).padding(16.dp),
        color = Color.White,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
    )
}
