/*
 * Converts a JSON object to a TmdbLogo and back with Moshi. fromJson reads the three known keys
 * into locals and records in a bit mask which ones appeared. If any key was missing, it builds the
 * object through Kotlin's default-arguments constructor, found by reflection and cached in
 * constructorRef. toJson writes the same three keys in a fixed order.
 */
package com.solbetra.app.network

import androidx.annotation.Keep
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

// Moshi adapter for [TmdbLogo]: nullable `file_path` and `iso_639_1` Strings plus a nullable
// `vote_average` Double. Falls back to the synthetic defaults constructor (via reflection) when
// any field is absent from the JSON.
@Keep
class TmdbLogoJsonAdapter(moshi: Moshi) : JsonAdapter<TmdbLogo>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("file_path", "iso_639_1", "vote_average")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "file_path")
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "vote_average")

    /**
     * Looked up on the first partial object and reused afterwards; concurrent first calls may each
     * look it up.
     */
    @Volatile
    private var constructorRef: Constructor<TmdbLogo>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TmdbLogo)"

    override fun fromJson(reader: JsonReader): TmdbLogo {
        var filePath: String? = null
        var iso6391: String? = null
        var voteAverage: Double? = null
        // Every bit starts set. Bits 0, 1 and 2 are cleared as file_path, iso_639_1 and
        // vote_average are read, so a set bit means "use the default". A key holding JSON null
        // still clears its bit, and a repeated key overwrites the earlier value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    filePath = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    iso6391 = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    voteAverage = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }

                -1 -> {
                    // Unknown keys are consumed and ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three keys seen leaves only the low three bits clear.
        if (mask == 0xFFFFFFF8.toInt()) {
            return TmdbLogo(filePath, iso6391, voteAverage)
        }
        val localConstructor = constructorRef ?: run {
            TmdbLogo::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Double::class.javaObjectType,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java,
            ).also { constructorRef = it }
        }
        // Example: only file_path given leaves 0xFFFFFFFE, so bits 1 and 2 make the constructor
        // use the declared defaults for iso_639_1 and vote_average; the trailing null fills the
        // marker parameter.
        return localConstructor.newInstance(filePath, iso6391, voteAverage, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: TmdbLogo?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("file_path"); nullableStringAdapter.toJson(writer, value_.file_path)
        writer.name("iso_639_1"); nullableStringAdapter.toJson(writer, value_.iso_639_1)
        writer.name("vote_average"); nullableDoubleAdapter.toJson(writer, value_.vote_average)
        writer.endObject()
    }
}
