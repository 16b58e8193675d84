/*
 * Converts TmdbVideo to and from a JSON object keyed key, site and type, using one String adapter
 * for all three fields. fromJson collects the values in any order, skips unknown keys, and throws
 * if any field is null or absent. toJson writes the three keys in a fixed order and refuses a null
 * value.
 */
package com.solbetra.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TmdbVideoJsonAdapter(moshi: Moshi) : JsonAdapter<TmdbVideo>() {
    /**
     * Indexes 0 to 2 here match the when branches in fromJson, so reordering this list swaps
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "site", "type")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

    override fun toString(): String = "GeneratedJsonAdapter(TmdbVideo)"
    override fun fromJson(reader: JsonReader): TmdbVideo {
        var key: String? = null
        var site: String? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                1 -> site = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("site", "site", reader)
                2 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run after endObject, so a missing key is reported only once the whole
        // object has been read.
        return TmdbVideo(
            key = key ?: throw Util.missingProperty("key", "key", reader),
            site = site ?: throw Util.missingProperty("site", "site", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }
    override fun toJson(writer: JsonWriter, value: TmdbVideo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("site")
        stringAdapter.toJson(writer, value.site)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
