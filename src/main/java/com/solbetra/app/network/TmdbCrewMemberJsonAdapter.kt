/*
 * Converts TmdbCrewMember to and from a JSON object in which id and name are required and job,
 * department and profile_path are optional. fromJson reads keys in any order, skips unknown ones
 * and tracks the optional keys it saw in a bit mask. It rejects an id or name that is null or
 * missing. It then uses the direct constructor when all three optional keys appeared, and
 * otherwise the cached defaults constructor.
 */
package com.solbetra.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TmdbCrewMemberJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TmdbCrewMember>() {
    /**
     * Positions must match the when branches: 0 id, 1 name, 2 job, 3 department, 4 profile_path.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "job", "department", "profile_path")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * One adapter is reused for job, department and profile_path.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "job")

    @Volatile
    private var constructorRef: Constructor<TmdbCrewMember>? = null

    override fun fromJson(reader: JsonReader): TmdbCrewMember {
        var result0: Int? = null; var result1: String? = null; var result2: String? = null; var result3: String? = null; var result4: String? = null
        // Each cleared bit marks an optional property present in the JSON; set bits fall back to the constructor defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // id and name leave the mask untouched because they have no defaults. An explicit
                // JSON null fails here, while an absent key fails after the loop.
                0 -> { result0 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader) }
                1 -> { result1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader) }
                2 -> { result2 = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 4.inv() }
                3 -> { result3 = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 8.inv() }
                4 -> { result4 = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x10.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // Clearing bits 4, 8 and 16 gives -1 minus 28, which is -29, so all optional keys were
        // present. If only job is missing, the mask stays at -25 and the defaults path runs.
        if (mask0 == -29) {
            return TmdbCrewMember(result0 ?: throw Util.missingProperty("id", "id", reader), result1 ?: throw Util.missingProperty("name", "name", reader), result2, result3, result4)
        }
        val localConstructor: Constructor<TmdbCrewMember> = this.constructorRef
            ?: TmdbCrewMember::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The mask tells the constructor which optional parameters take their declared null
        // defaults. Required fields are checked before the call.
        return localConstructor.newInstance(
            result0 ?: throw Util.missingProperty("id", "id", reader),
            result1 ?: throw Util.missingProperty("name", "name", reader),
            result2, result3, result4, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: TmdbCrewMember?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id"); intAdapter.toJson(writer, value_.id)
        writer.name("name"); stringAdapter.toJson(writer, value_.name)
        // By Moshi's default, a null optional field drops its name-value pair unless
        // serializeNulls is enabled on the writer.
        writer.name("job"); nullableStringAdapter.toJson(writer, value_.job)
        writer.name("department"); nullableStringAdapter.toJson(writer, value_.department)
        writer.name("profile_path"); nullableStringAdapter.toJson(writer, value_.profile_path)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TmdbCrewMember)"
}
