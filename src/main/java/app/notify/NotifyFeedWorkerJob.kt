/*
 * Posts at most three notifications per run, broadcasts before episodes, from a feed queried with
 * a since watermark and the followed series. Stored seen keys suppress repeats. After a successful
 * fetch the watermark and the newest 300 keys are saved, while a failed fetch returns retry and
 * saves nothing. invoke runs invokeSuspend once on a fresh instance, and since the body never
 * suspends it returns the worker result directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.notify

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.work.Data
import androidx.work.ListenableWorker
import app.network.ApiClients
import com.solbetra.app.notify.NotifyWorker
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

// Fetches the notify feed and posts episode and broadcast notifications. A "since"
// watermark and a set of seen keys keep the same item from being posted twice.
internal class NotifyFeedWorkerJob(
    val worker: NotifyWorker,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion),
    (CoroutineScope, Continuation<Unit>) -> Any? {
    var scope: Any? = null

    override fun create(
        value: Any?,
        completion: Continuation<*>,
    ): Continuation<Unit> =
        NotifyFeedWorkerJob(worker, completion as Continuation<Any?>).also { it.scope = value }

    /**
     * invokeSuspend has no suspension points, so the value returned here is the final worker
     * result.
     */
    override fun invoke(
        coroutineScope: CoroutineScope,
        completion: Continuation<Unit>,
    ): Any? = (create(coroutineScope, completion) as NotifyFeedWorkerJob).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        val ctx = worker.applicationContext
        // A missing key counts as enabled; when disabled the run ends as success, so nothing is
        // retried.
        if (!ctx.getSharedPreferences("sfv_preferences", Context.MODE_PRIVATE)
                .getBoolean("notifications_enabled", true)
        ) return ListenableWorker.Result.Success(Data.EMPTY)

        // Set once before the first SeriesCache.readAll below and kept for later runs.
        if (SeriesCache.prefs == null) {
            SeriesCache.prefs = ctx.applicationContext
                .getSharedPreferences("sfv_followed_series", Context.MODE_PRIVATE)
        }
        val state = ctx.getSharedPreferences("sfv_notify_state", Context.MODE_PRIVATE)
        val since = state.getLong("since", 0L)
        // toMutableSet keeps insertion order, which takeLast(300) later relies on to drop the
        // oldest keys.
        val seen = state.getString("seen_list", "").orEmpty()
            .split("\n").filter { it.isNotBlank() }.toMutableSet()

        // Followed series that are favorites or were active within the last 60 days.
        val now = System.currentTimeMillis()
        // Keeps favorites and series touched within 60 days (5,184,000,000 ms), favorites first,
        // then most recently touched, giving e.g. "123:4,567:8".
        val tv = SeriesCache.readAll().values
            .filter { it.favorite || now - it.touchedAt < 60 * 24 * 60 * 60_000L }
            .sortedWith(compareByDescending<FollowedSeriesEntry> { it.favorite }
                .thenByDescending { it.touchedAt })
            .joinToString(",") { "${it.tmdbId}:${it.serverId}" }

        // Ensures a trailing slash so "api/notify-feed" is appended as a path segment.
        val base = ApiClients.resolveUrl("https://www.media-feed.example/").let { if (it.endsWith("/")) it else "$it/" }
        // "123:4,567:8" is sent as "123%3A4%2C567%3A8".
        val tvEnc = URLEncoder.encode(tv, "UTF-8")
        // Any failure or non-2xx response counts as no feed, and the work is retried.
        val json = runCatching {
            URL("${base}api/notify-feed?since=$since&tv=$tvEnc").openConnection()
                .let { raw ->
                    (raw as HttpURLConnection).apply {
                        connectTimeout = 10_000
                        readTimeout = 25_000
                        setRequestProperty("Accept", "application/json")
                    }
                }.let { conn ->
                    try {
                        // Returns null from the let; the finally block still disconnects.
                        if (conn.responseCode !in 200..299) return@let null
                        val text = conn.inputStream.bufferedReader().readText()
                        JSONObject(text)
                    } finally {
                        conn.disconnect()
                    }
                }
        }.getOrNull() ?: return ListenableWorker.Result.retry()

        // Channels are created on API 26 and later before any notification is posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (ctx.getSystemService(NotificationManager::class.java))?.let { nm ->
                nm.createNotificationChannel(NotificationChannels.createEpisodesChannel())
                nm.createNotificationChannel(NotificationChannels.createNewsChannel())
            }
        }

        // One counter spans both lists, so broadcasts use up the cap of three first.
        var posted = 0
        val broadcasts = json.optJSONArray("broadcasts")
        if (broadcasts != null) repeat(broadcasts.length()) { i ->
            val it = broadcasts.optJSONObject(i) ?: return@repeat
            val key = "b:" + it.optString("id")
            // A broadcast over the cap is not marked seen and can be posted on a later run;
            // broadcasts without an id all share the key "b:".
            if (key in seen || posted >= 3) return@repeat
            seen += key
            // The id is the key's hash, so reposting the same key replaces the same notification.
            NotificationPoster.post(
                ctx, key.hashCode(),
                "sfv_news",
                it.optString("title"), it.optString("body"),
                it.optInt("linkTmdbId", 0).takeIf { v -> v > 0 },
                it.optString("linkMediaType")
                    .takeIf { t -> t == "movie" || t == "tv" },
                null, -1, -1,
            )
            posted++
        }
        val episodes = json.optJSONArray("episodes")
        if (episodes != null) repeat(episodes.length()) { i ->
            val it = episodes.optJSONObject(i) ?: return@repeat
            val id = it.optInt("tmdbId")
            val key = "e:$id:${it.optInt("season")}:${it.optInt("episode")}"
            // Episodes are marked seen before the cap check, so those past the cap are recorded
            // but never posted: with two broadcasts posted, only the first new episode shows.
            if (key in seen) return@repeat
            seen += key
            if (posted >= 3) return@repeat
            // The title falls back from the feed name to the cached series name, then to "Sua
            // série".
            val name = it.optString("name").ifBlank {
                SeriesCache.readAll()[id]?.name?.ifBlank { null } ?: "Sua série"
            }
            // Titles starting with "Episódio" are dropped, giving e.g. "Saiu o episódio 5 da
            // temporada 2. Toque para ver."
            val ep = it.optString("episodeName").takeIf { n -> n.isNotBlank() && !n.startsWith("Episódio") }
            NotificationPoster.post(
                ctx, key.hashCode(),
                "sfv_new_episodes",
                "Episódio novo de $name",
                "Saiu o episódio ${it.optInt("episode")} da temporada ${it.optInt("season")}" +
                    (ep?.let { n -> ": $n" } ?: "") + ". Toque para ver.",
                id, "tv",
                it.optString("posterPath").takeIf { p -> p.isNotBlank() && p != "null" },
                it.optInt("season"), it.optInt("episode"),
            )
            posted++
        }

        // Persist the watermark + a bounded dedup set (keeps the newest 300).
        val kept = seen.toList().takeLast(300)
        // The feed's "now" is preferred over the device clock as the next watermark.
        state.edit()
            .putLong("since", json.optLong("now", System.currentTimeMillis()))
            .putString("seen_list", kept.joinToString("\n"))
            .apply()
        return ListenableWorker.Result.Success(Data.EMPTY)
    }
}
