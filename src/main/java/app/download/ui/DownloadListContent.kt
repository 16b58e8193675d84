/*
 * Adds one lazy-list row per download entry, keyed by id, followed by a trailing 24 dp spacer
 * item.
 */
package app.download.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.offline.DownloadEntry

fun LazyListScope.downloadListContent(
    downloads: State<List<DownloadEntry>>,
    availableBytes: Long,
    onOpen: (DownloadEntry) -> Unit,
    context: Context,
    pendingDelete: MutableState<DownloadEntry?>,
) {
    val entries = downloads.value
    // Keying by id keeps each row's state when entries reorder; duplicate ids make the lazy list
    // throw.
    items(entries, key = { it.id }) { entry ->
        DownloadItemContent(entry, availableBytes, onOpen, context, pendingDelete)
    }
    item(content = DeleteDialogButtons.BottomSpacer)
}
