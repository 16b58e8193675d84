/*
 * Converts SubtitleSearchItem to and from a JSON object with nine keys. Each key is read through
 * one of five Moshi adapters, chosen by its value type. fromJson starts every local at the same
 * value the data class declares as its default and overwrites only the keys present. That lets it
 * call the primary constructor directly, with no mask or reflection. downloads and hd reject an
 * explicit JSON null, and unknown keys are skipped. toJson writes all nine keys in a fixed order.
 */
package com.solbetra.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SubtitleSearchItemJsonAdapter(moshi: Moshi) : JsonAdapter<SubtitleSearchItem>() {
    /**
     * The indices 0 to 8 of these names are the branch numbers in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "release",
        "downloads",
        "fps",
        "hd",
        "file_id",
        "url",
        "lang",
        "source"
    )

    /**
     * This adapter is shared by id, release, url, lang and source.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Primitive int adapter. A JSON null for downloads still comes back as null and is rejected in
     * fromJson.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "downloads")
    /**
     * The boxed Double type lets fps decode a JSON null to null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "fps")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "hd")
    /**
     * The boxed Long type keeps file_id nullable and wide enough for values beyond the Int range.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "file_id")

    override fun toString(): String = "GeneratedJsonAdapter(SubtitleSearchItem)"

    override fun fromJson(reader: JsonReader): SubtitleSearchItem {
        var id: String? = null
        var release: String? = null
        // These starting values must match the defaults in SubtitleSearchItem, because a missing
        // key passes them straight to the constructor rather than letting Kotlin apply the
        // defaults.
        var downloads = 0
        var fps: Double? = null
        var hd = false
        var fileId: Long? = null
        var url: String? = null
        var lang: String? = null
        var source: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> release = nullableStringAdapter.fromJson(reader)
                // "downloads": null throws here, while an absent downloads key keeps 0.
                2 -> downloads = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("downloads", "downloads", reader)
                3 -> fps = nullableDoubleAdapter.fromJson(reader)
                // hd follows the same rule: an explicit null throws, an absent key keeps false.
                4 -> hd = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("hd", "hd", reader)
                5 -> fileId = nullableLongAdapter.fromJson(reader)
                6 -> url = nullableStringAdapter.fromJson(reader)
                7 -> lang = nullableStringAdapter.fromJson(reader)
                8 -> source = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // An unknown name is skipped along with its value so parsing continues with
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Explicit nulls and absent keys give the same result for the nullable properties, since
        // both leave null.
        return SubtitleSearchItem(
            id = id,
            release = release,
            downloads = downloads,
            fps = fps,
            hd = hd,
            file_id = fileId,
            url = url,
            lang = lang,
            source = source,
        )
    }

    override fun toJson(writer: JsonWriter, value_: SubtitleSearchItem?) {
        // A null item is rejected instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("release")
        nullableStringAdapter.toJson(writer, value_.release)
        writer.name("downloads")
        intAdapter.toJson(writer, value_.downloads)
        writer.name("fps")
        nullableDoubleAdapter.toJson(writer, value_.fps)
        writer.name("hd")
        booleanAdapter.toJson(writer, value_.hd)
        writer.name("file_id")
        nullableLongAdapter.toJson(writer, value_.file_id)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("lang")
        nullableStringAdapter.toJson(writer, value_.lang)
        writer.name("source")
        nullableStringAdapter.toJson(writer, value_.source)
        writer.endObject()
    }
}
