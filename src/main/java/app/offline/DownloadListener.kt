/*
 * Forwards initialization, change and removal events of the download manager to refreshDownloads,
 * which rebuilds the published list.
 */
package app.offline

import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager

class DownloadListener : DownloadManager.Listener {
    /**
     * Runs once the manager has restored its stored downloads.
     */
    override fun onInitialized(dm: DownloadManager) = OfflineDownloader.refreshDownloads()

    override fun onDownloadChanged(
        dm: DownloadManager,
        download: Download,
        finalException: Exception?,
    ) = OfflineDownloader.refreshDownloads()

    override fun onDownloadRemoved(dm: DownloadManager, download: Download) =
        OfflineDownloader.refreshDownloads()
}
