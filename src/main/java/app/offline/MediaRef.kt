package app.offline

import org.json.JSONObject

/**
 * What a download is: the title (movie, or episode of a series) and how to show it. It travels in
 * the download request's data, so the list can be rebuilt from the download index alone.
 */
data class MediaRef(
    val id: Int,
    val type: String,
    val season: Int,
    val episode: Int,
    val title: String?,
    val key: String,
    val poster: String?,
) {
    fun toData(): ByteArray = JSONObject()
        .put("id", id)
        .put("type", type)
        .put("season", season)
        .put("episode", episode)
        .put("title", title)
        .put("key", key)
        .put("poster", poster)
        .toString()
        .toByteArray(Charsets.UTF_8)

    companion object {
        /** Null when the data is missing or isn't a MediaRef. */
        fun fromData(data: ByteArray?): MediaRef? = runCatching {
            val json = JSONObject(String(data!!, Charsets.UTF_8))
            MediaRef(
                json.getInt("id"),
                json.getString("type"),
                json.optInt("season"),
                json.optInt("episode"),
                json.optString("title").takeIf { json.has("title") },
                json.getString("key"),
                json.optString("poster").takeIf { json.has("poster") },
            )
        }.getOrNull()
    }
}
