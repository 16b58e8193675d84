/*
 * Runs Media3 downloads as a foreground service, using the download manager that OfflineDownloader
 * supplies. The notification title is built from the media titles decoded out of each request's
 * data. The base DownloadService calls the three overrides below; the notification helper is
 * created lazily the first time a notification is needed.
 */
package com.solbetra.app.offline

import android.app.Notification
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadNotificationHelper
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.scheduler.Scheduler
import com.solbetra.app.R
import app.offline.MediaRef
import app.offline.OfflineDownloader

/**
 * Foreground service that runs Media3 DownloadManager in the background and shows
 * progress notifications.
 */
class OfflineDownloadService : DownloadService(
    7301,
    1000L,
    "sfv_offline_downloads",
    R.string.offline_channel_name,
    0,
) {
    /**
     * Lazy, so the helper is built with this service as its Context only when the first
     * notification is requested.
     */
    private val notificationHelper: Lazy<DownloadNotificationHelper> = lazy {
        DownloadNotificationHelper(this, "sfv_offline_downloads")
    }

    override fun getDownloadManager(): androidx.media3.exoplayer.offline.DownloadManager =
        OfflineDownloader.getDownloadManager(this)

    /**
     * With no scheduler, nothing is registered to restart pending downloads once their
     * requirements are met.
     */
    override fun getScheduler(): Scheduler? = null

    override fun getForegroundNotification(
        downloads: MutableList<Download>,
        notMetRequirements: Int,
    ): Notification {
        // Requests whose data does not decode through MediaRef.fromData, or that have no title,
        // are dropped, so names can be shorter than downloads.
        val names = downloads.mapNotNull { dl ->
            MediaRef.fromData(dl.request.data)?.title
        }
        // For example, names ["A", "B"] give "2 downloads: A, B e mais", and an empty list gives
        // the generic preparing text.
        val label = when (names.size) {
            0 -> "Preparando download"
            1 -> names.first()
            else -> "${names.size} downloads: ${names.joinToString()} e mais"
        }
        return notificationHelper.value.buildProgressNotification(
            this,
            R.drawable.ic_stat_notify,
            null,
            label,
            downloads,
            notMetRequirements,
        )
    }
}
