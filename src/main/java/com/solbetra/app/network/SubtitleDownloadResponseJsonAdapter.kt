/*
 * Converts SubtitleDownloadResponse to and from a JSON object with the keys content, remaining,
 * from_cache and error, handing each value to a Moshi adapter fetched once in the constructor.
 * While reading, fromJson clears one bit of a mask for each key it finds. If all four keys were
 * present, it calls the primary constructor directly. Otherwise it uses a reflective defaults
 * constructor, cached after the first lookup, which fills each missing property from its declared
 * default. Writing emits all four keys in a fixed order.
 */
package com.solbetra.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubtitleDownloadResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SubtitleDownloadResponse>() {
    /**
     * The indices 0 to 3 of these names are the branch numbers in fromJson, so reordering the
     * strings means reordering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "content",
        "remaining",
        "from_cache",
        "error"
    )

    /**
     * One nullable string adapter serves both content and error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "content")
    /**
     * The boxed Integer type lets a JSON null decode to null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "remaining")
    /**
     * This is a primitive adapter, but fromJson can still return null for a JSON null, which the
     * from_cache branch turns into an error.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "from_cache")

    /**
     * Volatile makes a stored constructor visible to other threads. If two threads race, each
     * looks the constructor up once and stores an equivalent value.
     */
    @Volatile
    private var constructorRef: Constructor<SubtitleDownloadResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(SubtitleDownloadResponse)"

    override fun fromJson(reader: JsonReader): SubtitleDownloadResponse {
        var content: String? = null
        var remaining: Int? = null
        // This false is only a placeholder when from_cache is absent, because then its mask bit
        // stays set and the defaults constructor supplies the value.
        var fromCache = false
        var error: String? = null
        // Each bit still set marks a property missing from the JSON, to be filled with its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    content = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, because an explicit
                    // null counts as present and overrides the default.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    remaining = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    // An explicit null for from_cache throws. An absent key only leaves bit 4 set.
                    fromCache = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("from_cache", "from_cache", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown keys are consumed with their values, so extra fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with its low four bits cleared, meaning every key was seen. For example, if
        // only content and error arrive, the mask is -1 and ~1 and ~8 = -10, so remaining and
        // from_cache still have their bits set and the reflective path runs.
        if (mask0 == -16) {
            return SubtitleDownloadResponse(
                content = content,
                remaining = remaining,
                from_cache = fromCache,
                error = error,
            )
        }
        // This looks up the synthetic constructor that takes the four properties, then an int
        // mask, then a marker; the set bits of the mask pick the parameters to replace with
        // defaults.
        val localConstructor = this.constructorRef
            ?: SubtitleDownloadResponse::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaObjectType,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The trailing null is passed for the marker parameter.
        return localConstructor.newInstance(content, remaining, fromCache, error, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: SubtitleDownloadResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        nullableStringAdapter.toJson(writer, value_.content)
        writer.name("remaining")
        nullableIntAdapter.toJson(writer, value_.remaining)
        writer.name("from_cache")
        booleanAdapter.toJson(writer, value_.from_cache)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
