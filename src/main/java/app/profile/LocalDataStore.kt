/*
 * Keeps each profile's favorites and watch progress as JSON arrays in SharedPreferences, under the
 * keys fav_<key> and prog_<key>. Reads go through readArray and fall back to an empty list. Writes
 * go through writeArray, and a failed write is dropped. removeProgress reads, filters and rewrites
 * the whole list through saveProgress. activeKey derives the profile key from ProfileStore state.
 */
package app.profile

import android.content.SharedPreferences
import com.solbetra.app.network.FavoriteEntry
import com.solbetra.app.network.WatchProgressEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

object LocalDataStore {

    fun profilesUrl(): String =
        "https://api.example".trimEnd('/') + "/rest/v1/user_profiles"

    suspend fun fetchProfile(userId: String): Result<Profile?> = withContext(Dispatchers.IO) {
        // Runs on the IO dispatcher. A successful fetch is replaced by whatever
        // ProfileStore.active holds at that moment, while a failure passes through unchanged.
        ProfileFetcher(userId).fetch().map { ProfileStore.active.value }
    }

    /**
     * While this is null, every read sees an empty array and every write is skipped by the safe
     * calls.
     */
    var prefs: SharedPreferences? = null

    @Volatile
    var cachedValue: Boolean? = null

    /**
     * Elements that are not objects are skipped. A missing id reads as 0 and a missing type as
     * "movie", and blank t, p or l strings become null. Any exception yields an empty list.
     */
    fun favorites(profileKey: String): List<FavoriteEntry> = runCatching {
        val array = readArray("fav_$profileKey")
        (0 until array.length()).mapNotNull { i ->
            array.optJSONObject(i)?.let { obj ->
                FavoriteEntry(
                    obj.optInt("id"),
                    obj.optString("mt", "movie"),
                    obj.optString("t").takeUnless { it.isBlank() },
                    obj.optString("p").takeUnless { it.isBlank() },
                    obj.optString("l").takeUnless { it.isBlank() }
                )
            }
        }
    }.getOrElse { emptyList() }

    val activeKey: String?
        get() = runCatching {
            // No active profile, an empty profile list or any exception all give a null key.
            val active = ProfileStore.active.value?.id ?: return@runCatching null
            val root = ProfileStore.profiles.value.firstOrNull()?.id ?: return@runCatching null
            // O primeiro perfil da lista não tem chave própria; os demais usam o próprio id.
            if (active == root) null else active
        }.getOrNull()

    fun progress(profileKey: String): List<WatchProgressEntry> = runCatching {
        val array = readArray("prog_$profileKey")
        (0 until array.length()).mapNotNull { i ->
            array.optJSONObject(i)?.let { obj ->
                WatchProgressEntry(
                    obj.optInt("id"),
                    obj.optString("mt", "movie"),
                    obj.optInt("s"),
                    obj.optInt("e"),
                    obj.optString("t").takeUnless { it.isBlank() },
                    obj.optString("p").takeUnless { it.isBlank() },
                    obj.optInt("pos"),
                    obj.optInt("dur")
                )
            }
        }
    }.getOrElse { emptyList() }

    /**
     * A missing key or stored text that cannot be parsed gives an empty array rather than an
     * error.
     */
    fun readArray(key: String): JSONArray = runCatching {
        JSONArray(prefs?.getString(key, null) ?: "[]")
    }.getOrElse { JSONArray() }

    fun removeProgress(profileKey: String, tmdbId: Int, mediaType: String, season: Int?, episode: Int?) {
        // A null season or episode matches any value. For example, tmdbId 42, type "tv", season 1
        // and episode null drops every season-1 entry of 42 and keeps the rest.
        val kept = progress(profileKey).filterNotTo(ArrayList()) { entry ->
            entry.tmdb_id == tmdbId && entry.media_type == mediaType &&
                (season == null || entry.season == season) &&
                (episode == null || entry.episode == episode)
        }
        saveProgress(profileKey, kept)
    }

    /**
     * apply() writes asynchronously, and any exception is swallowed, so callers cannot tell that a
     * save failed.
     */
    fun writeArray(key: String, array: JSONArray) {
        runCatching {
            prefs?.edit()?.putString(key, array.toString())?.apply()
        }
    }

    // Grava no máximo as 100 primeiras entradas.
    fun saveProgress(profileKey: String, entries: List<WatchProgressEntry>) {
        // A null title or poster is written as an empty string, which progress reads back as null
        // through its blank check.
        val array = JSONArray()
        for (entry in entries.take(100)) {
            array.put(
                JSONObject()
                    .put("id", entry.tmdb_id)
                    .put("mt", entry.media_type)
                    .put("s", entry.season)
                    .put("e", entry.episode)
                    .put("t", entry.title ?: "")
                    .put("p", entry.poster_path ?: "")
                    .put("pos", entry.position_seconds)
                    .put("dur", entry.duration_seconds)
            )
        }
        writeArray("prog_$profileKey", array)
    }

    // The names that FavoritesRepository and WatchProgressRepository call these by.
    fun getActiveProfileId(): String? = activeKey

    fun loadFavorites(profileKey: String) = favorites(profileKey)

    fun saveJsonArray(key: String, array: JSONArray) = writeArray(key, array)

    fun loadWatchProgress(profileKey: String) = progress(profileKey)

    fun removeWatchProgress(profileKey: String, tmdbId: Int, mediaType: String, season: Int?, episode: Int?) =
        removeProgress(profileKey, tmdbId, mediaType, season, episode)

    fun saveWatchProgress(profileKey: String, entries: List<WatchProgressEntry>) = saveProgress(profileKey, entries)
}
