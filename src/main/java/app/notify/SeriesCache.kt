package app.notify

import android.content.SharedPreferences
import app.model.SeriesRecord
import org.json.JSONArray
import org.json.JSONObject

/** A followed series as the new-episode feed asks for it; touchedAt is when it was last watched or changed. */
data class FollowedSeriesEntry(
    val tmdbId: Int,
    val serverId: Int,
    val name: String?,
    val posterPath: String?,
    val favorite: Boolean,
    val touchedAt: Long,
)

/**
 * The series the user follows, in the "sfv_followed_series" preferences under "entries". While
 * prefs is null, reads are empty and writes are dropped.
 */
object SeriesCache {
    @Volatile
    var prefs: SharedPreferences? = null

    fun readAll(): Map<Int, FollowedSeriesEntry> = runCatching {
        val array = JSONArray(prefs?.getString("entries", null) ?: "[]")
        (0 until array.length()).mapNotNull { array.optJSONObject(it) }.associate { o ->
            o.optInt("id") to FollowedSeriesEntry(
                o.optInt("id"),
                o.optInt("sid"),
                o.optString("n").takeUnless { it.isBlank() },
                o.optString("p").takeUnless { it.isBlank() },
                o.optBoolean("f"),
                o.optLong("t"),
            )
        }
    }.getOrElse { emptyMap() }

    /** Adds or updates a series; null title and poster keep the stored ones. */
    @Synchronized
    fun upsert(title: String?, tmdbId: Int, posterPath: String?, favorite: Boolean) {
        val all = readAll().toMutableMap()
        all.upsertEntry(title, tmdbId, posterPath, favorite, System.currentTimeMillis())
        write(all.values)
    }

    /** Marks each record as a favorite series, in one read and one write. */
    @Synchronized
    fun upsertAll(records: List<SeriesRecord>) {
        val all = readAll().toMutableMap()
        val now = System.currentTimeMillis()
        records.forEach { all.upsertEntry(it.title, it.tmdbId, it.posterPath, true, now) }
        write(all.values)
    }

    private fun MutableMap<Int, FollowedSeriesEntry>.upsertEntry(
        title: String?, tmdbId: Int, posterPath: String?, favorite: Boolean, touchedAt: Long,
    ) {
        val old = this[tmdbId]
        this[tmdbId] = FollowedSeriesEntry(
            tmdbId, old?.serverId ?: 0, title ?: old?.name, posterPath ?: old?.posterPath, favorite, touchedAt,
        )
    }

    /** Records that a series was watched, keeping its favorite flag. */
    @Synchronized
    fun updateEntry(tmdbId: Int, title: String?, posterPath: String?) {
        upsert(title, tmdbId, posterPath, readAll()[tmdbId]?.favorite ?: false)
    }

    private fun write(entries: Collection<FollowedSeriesEntry>) {
        val array = JSONArray()
        entries.forEach { e ->
            array.put(
                JSONObject().put("id", e.tmdbId).put("sid", e.serverId).put("n", e.name ?: "")
                    .put("p", e.posterPath ?: "").put("f", e.favorite).put("t", e.touchedAt)
            )
        }
        prefs?.edit()?.putString("entries", array.toString())?.apply()
    }
}
