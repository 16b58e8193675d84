/*
 * Lists the offline downloads from OfflineDownloader's flow, with the free space polled in the
 * background. A tapped row passes its id to onPlayDownload. Delete is two steps: the list puts an
 * entry in pendingDelete, and a non-null entry opens a confirmation dialog whose buttons either
 * remove it or clear the state.
 */
package app.download.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.offline.DownloadEntry
import app.offline.OfflineDownloader
import app.player2.ContentLambda

/** Route "downloads": the downloads with their progress, the free space, and deleting one. */
@Composable
fun DownloadsScreen(onBack: () -> Unit, onPlayDownload: (String) -> Unit) {
    val context = LocalContext.current
    val downloads = OfflineDownloader.downloadsFlow.collectAsState()
    // Null until the poller writes a value; meanwhile the list gets 0, so a failed row shows "0
    // MB".
    val availableBytes = remember { mutableStateOf<Long?>(null) }
    // A non-null entry is what opens the confirmation dialog below.
    val pendingDelete = remember { mutableStateOf<DownloadEntry?>(null) }
    // Starts once, when the screen enters composition, and is cancelled when it leaves.
    LaunchedEffect(Unit) { CacheSizePoller.poll(context, availableBytes) }

    Column(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack, content = DownloadActions.BackButton)
            Text("Downloads", color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        }
        // The empty message sits above a still-composed, empty list.
        if (downloads.value.isEmpty()) {
            Text("Nenhum download ainda.", color = Color.White.copy(alpha = 0.7f), modifier = Modifier.padding(16.dp))
        }
        LazyColumn(modifier = Modifier.weight(1f)) {
            // The list gets the state itself rather than its value, along with pendingDelete so a
            // row can ask for deletion.
            downloadListContent(downloads, availableBytes.value ?: 0L, { onPlayDownload(it.id) }, context, pendingDelete)
        }
    }

    // Copied to a local so the null check below holds for the whole dialog.
    val entry = pendingDelete.value
    if (entry != null) {
        // A tap outside, the back action and the cancel button all clear pendingDelete, which
        // closes the dialog without deleting.
        AlertDialog(
            onDismissRequest = { pendingDelete.value = null },
            // ContentLambda's last kind: the "Apagar" button, which removes the download and its files.
            confirmButton = { ContentLambda(context, entry, pendingDelete, 6)() },
            dismissButton = { TextButton(onClick = { pendingDelete.value = null }, content = DeleteDialogButtons.CancelButton) },
            title = DownloadActions.DeleteDialog,
        )
    }
}
