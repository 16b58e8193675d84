/*
 * Builds a tap intent for the app's launch activity, attaching the title's ids as extras when both
 * an id and a media type are given. It wraps that intent in an immutable PendingIntent keyed by
 * the notification id. It then tries to fetch the poster as the large icon and posts the
 * notification on the given channel.
 */
package app.notify

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import app.network.ImageUrls
import com.solbetra.app.R
import java.net.URL

/** Posts one feed notification; tapping it opens the app at the linked title (DeepLinkIntents reads the extras). */
object NotificationPoster {
    fun post(
        context: Context,
        id: Int,
        channel: String,
        title: String,
        body: String,
        tmdbId: Int?,
        mediaType: String?,
        posterPath: String?,
        season: Int,
        episode: Int,
    ) {
        // If the package has no launch intent, a MAIN intent limited to this package is used
        // instead. NEW_TASK is needed because the context may not be an Activity.
        val intent = (context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(Intent.ACTION_MAIN).setPackage(context.packageName))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Season and episode are added exactly as passed, even for a movie, so the reader must
        // decide whether to use them.
        if (tmdbId != null && mediaType != null) {
            intent.putExtra("sfv_open_tmdb_id", tmdbId)
                .putExtra("sfv_open_media_type", mediaType)
                .putExtra("sfv_open_season", season)
                .putExtra("sfv_open_episode", episode)
        }
        // The notification id doubles as the request code. FLAG_UPDATE_CURRENT means a later post
        // with the same id replaces the extras of the earlier PendingIntent, while different ids
        // keep separate intents.
        val pending = PendingIntent.getActivity(
            context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        // The poster is fetched on the calling thread, which can block it for up to the timeouts.
        // Any failure, or a stream that does not decode, leaves the notification without a large
        // icon.
        val poster = posterPath?.let { path ->
            runCatching {
                URL(ImageUrls.buildImageUrl(path, "w185")).openConnection().run {
                    // The connect and read timeouts are 10 seconds each.
                    connectTimeout = 10_000
                    readTimeout = 10_000
                    getInputStream().use { BitmapFactory.decodeStream(it) }
                }
            }.getOrNull()
        }
        // BigTextStyle shows the whole body when the notification is expanded, and auto-cancel
        // removes the notification once it is tapped.
        val notification = NotificationCompat.Builder(context, channel)
            .setSmallIcon(R.drawable.ic_stat_notify)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setLargeIcon(poster)
            .setContentIntent(pending)
            .setAutoCancel(true)
            .build()
        // Without the notification permission (API 33+) the system drops the notification.
        runCatching { context.getSystemService(NotificationManager::class.java)?.notify(id, notification) }
    }
}
