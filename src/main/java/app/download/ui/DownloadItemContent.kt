/*
 * Binds one download entry to DownloadItem, turning its three actions into calls on
 * OfflineDownloader or a write to pendingDelete.
 */
package app.download.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.offline.DownloadEntry
import app.offline.OfflineDownloader
import app.offline.open

@Composable
fun DownloadItemContent(
    entry: DownloadEntry,
    availableBytes: Long,
    onOpen: (DownloadEntry) -> Unit,
    context: Context,
    pendingDelete: MutableState<DownloadEntry?>,
) {
    DownloadItem(
        entry,
        availableBytes,
        { OfflineDownloader.open(context, entry, onOpen) },
        { OfflineDownloader.retry(context, entry) },
        { pendingDelete.value = entry },
    )
}
