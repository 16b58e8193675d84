/*
 * Caches stream URLs per title, season and episode in memory, backed by SharedPreferences stored
 * as "flag|url". putEntry writes both layers, and getEntry checks memory first before copying disk
 * hits into it. While prefs is null, only memory is used.
 */
package app.api

import android.content.SharedPreferences

object StreamCache {
    @JvmField
    val memory = LinkedHashMap<String, Hit>(24, 0.75f, true)

    @JvmField
    var prefs: SharedPreferences? = null

    fun getEntry(mediaType: String, id: Int, season: Int, episode: Int): Hit? {
        val key = buildKey(mediaType, id, season, episode)
        // A get on an access-ordered map reorders it, so reads need the lock too.
        synchronized(memory) {
            memory[key]?.let { return it }
        }

        val raw = prefs?.getString(key, null) ?: return null
        val sepIndex = raw.indexOf('|')
        // "0|abc" gives isDirect false and url "abc"; a value with no separator or an empty flag
        // returns null.
        if (sepIndex <= 0) return null

        val isDirect = raw.substring(0, sepIndex) == "1"
        val streamUrl = raw.substring(sepIndex + 1)
        if (streamUrl.isBlank()) return null

        // The label isn't persisted, so hits read back from prefs carry null.
        val hit = Hit(url = streamUrl, isDirect = isDirect, label = null)
        synchronized(memory) {
            memory[key] = hit
        }
        return hit
    }

    fun putEntry(
        id: Int,
        mediaType: String,
        season: Int,
        episode: Int,
        streamUrl: String,
        isDirect: Boolean,
        fileName: String?
    ) {
        if (streamUrl.isBlank()) return

        val hit = Hit(url = streamUrl, isDirect = isDirect, label = fileName)
        val key = buildKey(mediaType, id, season, episode)
        synchronized(memory) {
            memory[key] = hit
            // Above 40 entries, the least recently used key is dropped.
            if (memory.size > 40) {
                memory.keys.first().let { memory.remove(it) }
            }
        }

        prefs?.edit()
            ?.putString(key, "${if (isDirect) 1 else 0}|$streamUrl")
            ?.apply()
    }

    fun buildKey(mediaType: String, id: Int, season: Int, episode: Int): String {
        return "$id|$mediaType|$season|$episode"
    }
}
