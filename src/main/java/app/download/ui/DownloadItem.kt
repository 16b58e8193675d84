/*
 * Draws one row of the downloads list from a DownloadEntry. The media3 download state selects the
 * status text and colour, and whether the progress bar or the retry button appears. The row tap,
 * retry and delete are all passed in by the caller.
 */
package app.download.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.exoplayer.offline.Download
import app.lambda.DispatchLambda
import app.offline.DownloadEntry

/** One download of the list: its title, its state and progress, retry when it failed, delete. */
@Composable
fun DownloadItem(
    entry: DownloadEntry,
    availableBytes: Long,
    onOpen: () -> Unit,
    onRetry: () -> Unit,
    onDelete: () -> Unit,
) {
    val download = entry.download
    // This one flag drives the red status colour, hides the progress bar and shows the retry
    // button.
    val failed = download.state == Download.STATE_FAILED
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onOpen).padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(entry.ref.title ?: entry.id, color = Color.White, fontWeight = FontWeight.Bold)
            if (entry.ref.type == "tv") {
                // Example: season 2, episode 5 prints "T2:E5".
                Text("T${entry.ref.season}:E${entry.ref.episode}", color = Color.White.copy(alpha = 0.7f), fontSize = 12.sp)
            }
            Text(
                when (download.state) {
                    Download.STATE_COMPLETED -> "Baixado ✓"
                    Download.STATE_QUEUED -> "Na fila"
                    Download.STATE_STOPPED -> "Pausado"
                    // Integer division by 1048576 gives whole MiB; for example, 524288000 bytes
                    // shows 500, and anything under 1 MiB shows 0.
                    Download.STATE_FAILED -> "Falhou. Espaço livre: ${availableBytes / 1048576} MB"
                    else -> "Baixando ${entry.progress.toInt()}%"
                },
                color = if (failed) Color(0xFFFF6B6B) else Color.White.copy(alpha = 0.7f),
                fontSize = 12.sp,
            )
            // Hidden for completed and failed entries; queued and stopped ones still show the bar.
            if (!entry.isCompleted && !failed) {
                Spacer(Modifier.height(6.dp))
                LinearProgressIndicator(
                    progress = { DispatchLambda(24, entry)() as Float },
                    modifier = Modifier.fillMaxWidth(),
                    trackColor = Color.White.copy(alpha = 0.2f),
                )
            }
        }
        if (failed) {
            // Retry only appears for a failed download.
            IconButton(onClick = onRetry, content = DownloadActions.RetryButton)
        }
        // Delete is offered in every state.
        IconButton(onClick = onDelete, content = DownloadActions.DeleteIcon)
    }
}
