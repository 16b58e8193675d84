/*
 * Converts TmdbSeason objects to and from JSON objects with the keys season_number, episode_count
 * and name. fromJson reads the keys in any order into local nullable holders and skips unknown
 * keys. It builds the season only after the object is closed. toJson writes all three keys in a
 * fixed order, and one Int adapter serves both number fields.
 */
package com.solbetra.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TmdbSeasonJsonAdapter(moshi: Moshi) : JsonAdapter<TmdbSeason>() {
    /**
     * selectName returns the position of a key in this list, so the when branches in fromJson
     * depend on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("season_number", "episode_count", "name")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "season_number")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun toString(): String = "GeneratedJsonAdapter(TmdbSeason)"
    /**
     * Example: {"name":"S1","season_number":1,"extra":true} fails with a missing-property error
     * because episode_count never appears, and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): TmdbSeason {
        var season_number: Int? = null
        var episode_count: Int? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> season_number = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("season_number", "season_number", reader)
                1 -> episode_count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("episode_count", "episode_count", reader)
                2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                -1 -> {
                    // Both the unmatched name and its whole value are consumed, including any
                    // nested object or array, so the loop stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TmdbSeason(
            season_number = season_number ?: throw Util.missingProperty("season_number", "season_number", reader),
            episode_count = episode_count ?: throw Util.missingProperty("episode_count", "episode_count", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }
    override fun toJson(writer: JsonWriter, value: TmdbSeason?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("season_number")
        intAdapter.toJson(writer, value.season_number)
        writer.name("episode_count")
        intAdapter.toJson(writer, value.episode_count)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }
}
