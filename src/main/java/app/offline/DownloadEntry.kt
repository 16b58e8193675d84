package app.offline

import androidx.media3.exoplayer.offline.Download

/** One download of the manager's index, with the title it holds. */
data class DownloadEntry(val id: String, val ref: MediaRef, val download: Download) {
    val isCompleted: Boolean
        get() = download.state == Download.STATE_COMPLETED

    /** Percent downloaded, 0 to 100; 0 while the size is still unknown. */
    val progress: Float
        get() = download.percentDownloaded.coerceAtLeast(0f)
}
