/*
 * Parses and writes SourceMeta JSON, where each of the five keys is optional and may be null.
 * fromJson records in a mask which keys it saw. It builds the object with the primary constructor
 * when all five were present, and otherwise with a cached defaults constructor found by
 * reflection. toJson writes every key in a fixed order.
 */
package com.solbetra.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Adapter JSON de [SourceMeta]. Todos sus campos tienen valor por defecto:
 * si falta alguno en el JSON se usa el constructor con valores por defecto.
 */
class SourceMetaJsonAdapter(moshi: Moshi) : JsonAdapter<SourceMeta>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("quality", "audio", "origin", "size", "description")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "quality")
    /**
     * Filled on the first parse that lacks a key and reused afterwards; the volatile write makes
     * it visible to other threads.
     */
    @Volatile private var constructorRef: Constructor<SourceMeta>? = null

    override fun toString(): String = "GeneratedJsonAdapter(SourceMeta)"

    override fun fromJson(reader: JsonReader): SourceMeta {
        // Bits 0 to 4 (values 1, 2, 4, 8, 16) match quality through description; reading a key
        // clears its bit, even when the JSON value is null.
        var constructorMask = -1
        var quality: String? = null
        var audio: String? = null
        var origin: String? = null
        var size: String? = null
        var description: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { quality = nullableStringAdapter.fromJson(reader); constructorMask = constructorMask and 1.inv() }
                1 -> { audio = nullableStringAdapter.fromJson(reader); constructorMask = constructorMask and 2.inv() }
                2 -> { origin = nullableStringAdapter.fromJson(reader); constructorMask = constructorMask and 4.inv() }
                3 -> { size = nullableStringAdapter.fromJson(reader); constructorMask = constructorMask and 8.inv() }
                4 -> { description = nullableStringAdapter.fromJson(reader); constructorMask = constructorMask and 16.inv() }
                else -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // Example: with all five keys present, -1 and ~31 gives -32. With only quality and size,
        // the mask is -10, and its set bits make the constructor default audio, origin and
        // description.
        if (constructorMask == -32) {
            return SourceMeta(quality, audio, origin, size, description)
        }

        val local = constructorRef
            ?: SourceMeta::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        // The trailing null is passed for the marker parameter in the defaults constructor's
        // signature.
        return local.newInstance(quality, audio, origin, size, description, constructorMask, null)
    }

    override fun toJson(writer: JsonWriter, value_: SourceMeta?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null fields go through the nullable adapter, so whether a null key appears in the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("quality")
        nullableStringAdapter.toJson(writer, value_.quality)
        writer.name("audio")
        nullableStringAdapter.toJson(writer, value_.audio)
        writer.name("origin")
        nullableStringAdapter.toJson(writer, value_.origin)
        writer.name("size")
        nullableStringAdapter.toJson(writer, value_.size)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }
}
