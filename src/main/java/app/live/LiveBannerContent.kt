/*
 * Draws a full-width overlay banner for a live stream, with a back button on the left, a title
 * stack in the middle and a red "AO VIVO" badge on the right, over a black-to-transparent vertical
 * fade. The constructor captures the click callback and the three texts, and invoke emits the
 * composable tree from them on each composition. Only the title is always shown; the two optional
 * lines appear only when their text has visible characters.
 */
package app.live

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class LiveBannerContent(
    onClick: () -> Unit,
    private val title: String,
    private val subtitle: String?,
    private val nextTitle: String?,
) {
    private val onClick: () -> Unit = onClick

    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // One value is used for both the horizontal and vertical inner padding of the banner, so
        // the content keeps an even 8dp inset.
        val padding = 8.dp
        // Full-width banner with a black-to-transparent gradient
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Brush.verticalGradient(listOf(Color.Black.copy(alpha = 0.75f), Color.Transparent)))
                .padding(horizontal = padding, vertical = padding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The back control is a 40dp circle with a translucent black backdrop so it stays
            // visible over light video frames, and a tap calls the stored onClick.
            IconButton(
                onClick = onClick,
                modifier = Modifier.size(40.dp).clip(CircleShape).background(Color.Black.copy(alpha = 0.4f)),
            ) {
                // The string is the icon's content description, read by accessibility services,
                // not visible text.
                Icon(Icons.AutoMirrored.Filled.ArrowBack, "Voltar", tint = Color.White)
            }
            Spacer(Modifier.width(12.dp))
            // Weight 1f lets the column take the space left after the button, the gaps and the
            // badge.
            Column(Modifier.weight(1f)) {
                val textColor = Color.White
                // The title is held to one line and ellipsized, so a long name cannot push the
                // badge off the row.
                Text(title, color = textColor, fontSize = 17.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                // The line is skipped when subtitle is null, empty or whitespace only, so "  "
                // shows nothing instead of a bare "Agora · " prefix.
                if (!subtitle.isNullOrBlank()) {
                    Text("Agora · " + subtitle, color = textColor.copy(alpha = 0.8f), fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
                if (!nextTitle.isNullOrBlank()) {
                    // Alpha steps down from 1 for the title to 0.8 for the current line and 0.5
                    // for this next line, which ranks the three lines by emphasis.
                    Text("A seguir · $nextTitle", color = textColor.copy(alpha = 0.5f), fontSize = 11.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
            }
            Spacer(Modifier.width(12.dp))
            // "Live" badge: rounded chip with a dot and a label
            Row(
                modifier = Modifier.clip(RoundedCornerShape(20)).background(Color(0xE0EF4444)).padding(horizontal = 10.dp, vertical = 5.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(Modifier.size(7.dp).clip(CircleShape).background(Color.White))
                Spacer(Modifier.width(6.dp))
                Text("AO VIVO", color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = 0.5.sp)
            }
        }
    }
}
