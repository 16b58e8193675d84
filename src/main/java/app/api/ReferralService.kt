package app.api

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import org.json.JSONArray
import org.json.JSONObject

object ReferralService {

    // Media type for JSON request bodies
    @JvmField
    val JSON_TYPE: MediaType = "application/json; charset=utf-8".toMediaType()

    // Joins the base URL and the path with a single '/' between them
    @JvmStatic
    fun buildUrl(path: String): String =
        "https://www.media-host.example/".trimEnd('/') + "/" + path.trimStart('/')

    // Referral code stored for later use, if any
    @JvmStatic
    fun getPendingReferral(ctx: Context): String? =
        ctx.getSharedPreferences("sfv_referral", 0).getString("pending", null)

    // Body {code, link, shareText, rewardDays, invited, paid, daysEarned,
    // usedCode}. Returns null on a failed request, a non-2xx response, a
    // missing body or a blank code.
    suspend fun fetchReferralInfo(): ReferralInfo? {
        // The request runs on the IO dispatcher; a null result means the request failed, so there
        // is no info.
        val res = withContext(
            Dispatchers.IO,
            { ReferralRequest("api/referral", null).execute() },
        ) ?: return null
        // The result pairs the HTTP status code with the body, which may be null.
        val (code, body) = res
        if (code !in 200..299 || body == null) return null
        val codeStr = body.optString("code")
        // A blank code makes the whole result null, even if the other fields are present.
        if (codeStr.isNullOrBlank()) return null
        // rewardDays defaults to 7 when missing; usedCode treats the text "null" the same as a
        // blank value.
        return ReferralInfo(
            code = codeStr,
            link = body.optString("link"),
            shareText = body.optString("shareText"),
            rewardDays = body.optInt("rewardDays", 7),
            invited = body.optInt("invited"),
            paid = body.optInt("paid"),
            daysEarned = body.optInt("daysEarned"),
            usedCode = body.optString("usedCode").takeIf { !it.isNullOrBlank() && it != "null" },
        )
    }

    // Applies a referral code. The result pairs success with the server's
    // "message" (on success) or "error" text, or a default message when
    // that text is missing or blank.
    suspend fun applyReferralCode(code: String): Pair<Boolean, String> {
        // Surrounding spaces are trimmed from the code before it is sent.
        val body = JSONObject().put("action", "apply").put("code", code.trim())
        val res = withContext(
            Dispatchers.IO,
            { ReferralRequest("api/referral", body).execute() },
        ) ?: return Pair(false, "Sem conexão. Tente de novo.")
        val (code2, b) = res
        // A 2xx status alone is not success; the body must also carry ok set to true.
        val ok = code2 in 200..299 && b?.optBoolean("ok") == true
        // Success reads "message" and failure reads "error"; blank text falls through to the
        // defaults below.
        val msg = b?.optString(if (ok) "message" else "error")?.takeIf { it.isNotBlank() }
        return Pair(ok, msg ?: if (ok) "Código aplicado!" else "Não foi possível usar o código.")
    }

    // GET api/retro?year= returns the year's stats, or null on a failed
    // request, a non-2xx response or a missing body.
    suspend fun fetchRetroStats(year: Int): RetroStats? {
        val res = withContext(
            Dispatchers.IO,
            { ReferralRequest("api/retro?year=$year", null).execute() },
        ) ?: return null
        val (code, body) = res
        if (code !in 200..299 || body == null) return null
        // When topGenres is absent the range is empty, so the !! below is never reached.
        val genresArr = body.optJSONArray("topGenres")
        // A missing year falls back to the one requested, and blank genre entries are dropped.
        return RetroStats(
            year = body.optInt("year", year),
            hasData = body.optBoolean("hasData"),
            titlesWatched = body.optInt("titlesWatched"),
            moviesWatched = body.optInt("moviesWatched"),
            seriesWatched = body.optInt("seriesWatched"),
            episodesWatched = body.optInt("episodesWatched"),
            minutesWatched = body.optInt("minutesWatched"),
            topGenres = (0 until (genresArr?.length() ?: 0))
                .map { genresArr!!.optString(it) }
                .filter { it.isNotBlank() },
            topSeries = parseTitles(body.optJSONArray("topSeries")),
            topTitles = parseTitles(body.optJSONArray("topTitles")),
            favoritesAdded = body.optInt("favoritesAdded"),
            favoriteTitles = parseTitles(body.optJSONArray("favoriteTitles")),
            comments = body.optInt("comments"),
            dataSince = body.optString("dataSince").takeIf { !it.isNullOrBlank() && it != "null" },
        )
    }

    // Reads the title objects of an array (topSeries/topTitles/favoriteTitles),
    // skipping entries that aren't objects; a null array gives an empty list.
    @JvmStatic
    fun parseTitles(arr: JSONArray?): List<RetroTitle> =
        (0 until (arr?.length() ?: 0)).mapNotNull { i ->
            arr!!.optJSONObject(i)?.let {
                // A posterPath that is blank or the text "null" becomes null; missing numbers read
                // as 0.
                RetroTitle(
                    tmdbId = it.optInt("tmdbId"),
                    mediaType = it.optString("mediaType"),
                    title = it.optString("title"),
                    posterPath = it.optString("posterPath").takeIf { p -> p.isNotBlank() && p != "null" },
                    minutes = it.optInt("minutes"),
                    episodes = it.optInt("episodes"),
                )
            }
        }
}
