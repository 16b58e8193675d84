package app.ui.details

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.detail.PaywallComposables
import com.solbetra.app.network.TitleComment

/**
 * The comments' place in the detail list (ComposeContentLambda kind 6): the "Comentar" button that
 * opens the comments sheet through [onOpen], a spinner while [loading], and the first comments
 * once they are loaded.
 */
@Composable
internal fun RelatedItemsSection(
    comments: List<TitleComment>,
    loading: Boolean,
    onOpen: () -> Any?,
    modifier: Modifier,
) {
    Column(modifier = modifier) {
        Row {
            Button(onClick = { onOpen() }, content = PaywallComposables.CommentButton)
        }
        if (loading) {
            CircularProgressIndicator(modifier = Modifier.padding(top = 8.dp).size(24.dp), strokeWidth = 2.dp)
        }
        comments.take(3).forEach { comment ->
            Column(modifier = Modifier.padding(top = 8.dp)) {
                Text(comment.displayAuthor, color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                Text(comment.comment_text, color = Color.White.copy(alpha = 0.8f), fontSize = 13.sp, maxLines = 3, overflow = TextOverflow.Ellipsis)
            }
        }
    }
}
