/*
 * Converts a JSON object to a TmdbProfile and back with Moshi, reading only file_path and ignoring
 * other keys. A bit mask records whether file_path appeared. If it did not, the object is built
 * through Kotlin's default-arguments constructor, found by reflection once and cached.
 */
package com.solbetra.app.network

import androidx.annotation.Keep
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

// Moshi adapter for [TmdbProfile]: just the one nullable `file_path` String.
@Keep
class TmdbProfileJsonAdapter(moshi: Moshi) : JsonAdapter<TmdbProfile>() {
    private val options: JsonReader.Options = JsonReader.Options.of("file_path")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "file_path")

    @Volatile
    private var constructorRef: Constructor<TmdbProfile>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TmdbProfile)"

    override fun fromJson(reader: JsonReader): TmdbProfile {
        var filePath: String? = null
        // Bit 0 is cleared when file_path is read, even if its value is JSON null.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    filePath = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFE means file_path was present, so the plain constructor gets the value read.
        if (mask == 0xFFFFFFFE.toInt()) {
            return TmdbProfile(filePath)
        }
        val localConstructor = constructorRef ?: run {
            TmdbProfile::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java,
            ).also { constructorRef = it }
        }
        // Reached only when file_path was absent, so the mask stays -1 and the declared default of
        // null is used, the same value an explicit JSON null gives.
        return localConstructor.newInstance(filePath, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: TmdbProfile?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("file_path"); nullableStringAdapter.toJson(writer, value_.file_path)
        writer.endObject()
    }
}
