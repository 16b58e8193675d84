/*
 * Converts TmdbGenre to and from JSON with Moshi, passing each value to an int or string adapter
 * taken from the supplied Moshi instance. Both id and name are required. fromJson rejects an
 * explicit null as unexpected and an absent key as missing, so it always uses the plain
 * constructor and has no defaults path.
 */
package com.solbetra.app.network

import com.google.android.gms.internal.ads.jz
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import jsonutil.JsonUtil

internal class TmdbGenreJsonAdapter(moshi: Moshi) : JsonAdapter<TmdbGenre>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun toJson(writer: JsonWriter, value: TmdbGenre?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): TmdbGenre {
        reader.beginObject()
        var id: Int? = null
        var name: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> id = (intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id", "id", reader))
                // When a key appears twice, the last value read is kept.
                1 -> name = (stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("name", "name", reader))
            }
        }
        reader.endObject()
        // The missing-property checks run after endObject, so the whole object is consumed before
        // an absent field is reported.
        return TmdbGenre(
            id = id ?: throw JsonUtil.missingProperty("id", "id", reader),
            name = name ?: throw JsonUtil.missingProperty("name", "name", reader),
        )
    }

    override fun toString(): String = jz.h(31, "GeneratedJsonAdapter(TmdbGenre)", "toString(...)")
}
