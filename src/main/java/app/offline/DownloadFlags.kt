package app.offline

import androidx.media3.exoplayer.offline.Download
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/** Download state that the app's screens read. */
object DownloadFlags {
    /** True while a download is queued, running or restarting (OfflineDownloader's list). */
    val active: StateFlow<Boolean> = OfflineDownloader.downloadsFlow
        .map { list -> list.any { it.download.state == Download.STATE_QUEUED || it.download.state == Download.STATE_DOWNLOADING || it.download.state == Download.STATE_RESTARTING } }
        .stateIn(CoroutineScope(Dispatchers.Unconfined), SharingStarted.Eagerly, false)
}
