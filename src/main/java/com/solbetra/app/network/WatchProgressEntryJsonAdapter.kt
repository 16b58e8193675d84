/*
 * Reads and writes WatchProgressEntry as a JSON object with eight keys. tmdb_id, media_type,
 * season, episode, position_seconds and duration_seconds are required and non-null, while title
 * and poster_path may be absent or null. fromJson stores values in nullable locals chosen by
 * selectName's index into options and skips unknown keys. After endObject it builds the entry,
 * throwing missingProperty for the first absent required key in argument order.
 */
package com.solbetra.app.network

import com.google.android.gms.internal.ads.jz
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import jsonsupport.AdapterSupport

class WatchProgressEntryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WatchProgressEntry>() {
    /**
     * These positions are the indices 0 to 7 handled in fromJson; reordering this list without
     * changing the branches would send values to the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "tmdb_id",
            "media_type",
            "season",
            "episode",
            "title",
            "poster_path",
            "position_seconds",
            "duration_seconds",
        )

    /**
     * A single Int adapter serves all five Int fields, for both reading and writing.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "tmdb_id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "media_type")

    /**
     * Shared by title and poster_path; unlike the results of stringAdapter, its null results are
     * stored as they are.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    override fun fromJson(reader: JsonReader): WatchProgressEntry {
        var tmdb_id: Int? = null
        var media_type: String? = null
        var season: Int? = null
        var episode: Int? = null
        var title: String? = null
        var poster_path: String? = null
        var position_seconds: Int? = null
        var duration_seconds: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null from the adapter for a required field throws unexpectedNull at once,
                // before the rest of the object is read.
                0 -> tmdb_id = intAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull("tmdb_id", "tmdb_id", reader)
                1 -> media_type = stringAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull("media_type", "media_type", reader)
                2 -> season = intAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull("season", "season", reader)
                3 -> episode = intAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull("episode", "episode", reader)
                // An explicit null and an absent key both leave title null; the same holds for
                // poster_path.
                4 -> title = nullableStringAdapter.fromJson(reader)
                5 -> poster_path = nullableStringAdapter.fromJson(reader)
                6 -> position_seconds = intAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull("position_seconds", "position_seconds", reader)
                7 -> duration_seconds = intAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull("duration_seconds", "duration_seconds", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: an object with every required key but no title or poster_path gives an entry
        // with both null, while leaving out episode throws missingProperty naming episode. No
        // check relates position_seconds to duration_seconds.
        return WatchProgressEntry(
            tmdb_id = tmdb_id ?: throw AdapterSupport.missingProperty("tmdb_id", "tmdb_id", reader),
            media_type = media_type ?: throw AdapterSupport.missingProperty("media_type", "media_type", reader),
            season = season ?: throw AdapterSupport.missingProperty("season", "season", reader),
            episode = episode ?: throw AdapterSupport.missingProperty("episode", "episode", reader),
            title = title,
            poster_path = poster_path,
            position_seconds = position_seconds ?: throw AdapterSupport.missingProperty("position_seconds", "position_seconds", reader),
            duration_seconds = duration_seconds ?: throw AdapterSupport.missingProperty("duration_seconds", "duration_seconds", reader),
        )
    }

    /**
     * Writes all eight keys in the same order as options; a null title or poster_path is passed to
     * the writer as a JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: WatchProgressEntry?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tmdb_id")
        intAdapter.toJson(writer, value_.tmdb_id)
        writer.name("media_type")
        stringAdapter.toJson(writer, value_.media_type)
        writer.name("season")
        intAdapter.toJson(writer, value_.season)
        writer.name("episode")
        intAdapter.toJson(writer, value_.episode)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("poster_path")
        nullableStringAdapter.toJson(writer, value_.poster_path)
        writer.name("position_seconds")
        intAdapter.toJson(writer, value_.position_seconds)
        writer.name("duration_seconds")
        intAdapter.toJson(writer, value_.duration_seconds)
        writer.endObject()
    }

    override fun toString(): String = jz.h(40, "GeneratedJsonAdapter(WatchProgressEntry)", "toString(...)")
}
