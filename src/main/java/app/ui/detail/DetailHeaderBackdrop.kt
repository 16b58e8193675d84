/*
 * Draws the detail screen's top bar as one row: a back button on the left, a title slot in the
 * middle and an empty spacer on the right. The middle shows the image at posterPath(response) when
 * that value is non-blank, and otherwise shows the context string as text. The context string is
 * also the image's content description.
 */
package app.ui.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import com.solbetra.app.network.TmdbResponse

@Composable
fun DetailHeaderBackdrop(onBackClick: () -> Unit, response: TmdbResponse, context: String) {
    // zIndex(1f) draws the bar above overlapping siblings, and statusBarsPadding comes before the
    // inner padding so the content starts below the status bar.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFF101010))
            .zIndex(1f)
            .statusBarsPadding()
            .padding(horizontal = 8.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        HeaderIconButton(Icons.Filled.ArrowBack, Color.White, "Voltar", onBackClick, 36.dp)

        val posterPath = posterPath(response)
        // A null, empty or whitespace-only path falls back to the text title.
        if (!posterPath.isNullOrBlank()) {
            // weight(1f) gives the image all the width left between the button and the spacer, and
            // Fit scales it to the 28dp height.
            AsyncImage(
                model = posterPath,
                contentDescription = context,
                contentScale = ContentScale.Fit,
                modifier = Modifier
                    .weight(1f)
                    .height(28.dp)
                    .padding(horizontal = 8.dp)
            )
        } else {
            Text(
                text = context,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 8.dp),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        // Matches the 36dp back button so the weighted middle stays centered in the row.
        Spacer(modifier = Modifier.width(36.dp))
    }
}
