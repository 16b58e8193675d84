/*
 * Fetches intro and credit timings for one episode from a remote service, checks them against the
 * content length, and caches one result per episode. fetchIntro looks in the shared cache first,
 * runs the HTTP request on the IO dispatcher and hands the body to parseIntroSkip. A non-200
 * response, a thrown exception or timings that fail the checks all yield null, and that null is
 * cached like any other result.
 */
package app.player2

import app.network.ApiClients
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

internal object IntroRepository {
    private val cache = HashMap<String, IntroTimes?>()

    private fun parseIntroSkip(body: String, contentDurationMs: Long): IntroTimes? {
        val root    = JSONObject(body)
        val intros  = root.optJSONArray("intro")
        val credits = root.optJSONArray("credits")
        val introObj  = intros?.optJSONObject(0)
        val creditObj = credits?.optJSONObject(0)
        // With no intro array the start falls back to -1, which fails validIntro. A null start_ms
        // counts as 0.
        val startMs   = introObj?.let  { if (it.isNull("start_ms")) 0L else it.optLong("start_ms", 0L) } ?: -1L
        val endMs     = introObj?.let  { if (it.isNull("end_ms")) -1L else it.optLong("end_ms", -1L) } ?: -1L
        val presStart = creditObj?.let { if (it.isNull("start_ms")) 0L else it.optLong("start_ms", 0L) } ?: 0L
        // The intro must last more than 3 s and less than 200 s, and end before half of a known
        // duration. For example, 90000 to 150000 in a 2400000 ms episode passes.
        val validIntro = startMs >= 0 && endMs > startMs + 3000 &&
                endMs - startMs < 200_000 &&
                (contentDurationMs <= 0 || endMs < contentDurationMs / 2)
        // The credits start must be positive and, when the duration is known, fall within its last
        // 480000 ms.
        val validPres = presStart > 0 &&
                (contentDurationMs <= 0 || (presStart < contentDurationMs &&
                contentDurationMs - presStart < 480_000))
        if (!validIntro && !validPres) return null
        return IntroTimes(
            if (validIntro) startMs        else -1L,
            if (validIntro) endMs          else -1L,
            if (validPres)  presStart      else 0L,
            true
        )
    }

    suspend fun fetchIntro(tmdbId: Int, season: Int, episode: Int, contentDurationMs: Long): IntroTimes? {
        // Invalid ids return early without touching the cache.
        if (tmdbId <= 0 || season <= 0 || episode <= 0) return null
        val cacheKey = "$tmdbId:$season:$episode"
        // A cached null (no usable intro data) is returned as well
        synchronized(cache) { if (cache.containsKey(cacheKey)) return cache[cacheKey] }
        return withContext(Dispatchers.IO) {
            runCatching {
                // The duration is sent only when it is known, so an unknown length gives a URL
                // without that parameter.
                val durationParam = if (contentDurationMs > 0L) "&duration_ms=$contentDurationMs" else ""
                val url  = "https://api.theintrodb.org/v4/media?tmdb_id=$tmdbId&season=$season&episode=$episode$durationParam"
                val conn = (URL(ApiClients.resolveUrl(url)).openConnection() as HttpURLConnection).apply { connectTimeout = 6000; readTimeout = 8000 }
                try {
                    if (conn.responseCode != 200) return@runCatching null
                    parseIntroSkip(conn.inputStream.bufferedReader().readText(), contentDurationMs)
                } finally { conn.disconnect() }
            }.getOrNull()
        }.also { synchronized(cache) { cache[cacheKey] = it } }
    }
}
