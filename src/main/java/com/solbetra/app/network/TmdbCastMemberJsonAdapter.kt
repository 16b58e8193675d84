/*
 * Converts TmdbCastMember to and from a JSON object with keys id, name, character, profile_path
 * and order, using per-type adapters fetched from Moshi once at construction. fromJson accepts
 * keys in any order and records which optional keys appeared in a bit mask. It then builds the
 * object through the primary constructor or through a cached reflective constructor that takes
 * that mask. toJson writes all five keys in a fixed order.
 */
package com.solbetra.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import g3.d_2
import java.lang.reflect.Constructor

class TmdbCastMemberJsonAdapter(moshi: Moshi) : JsonAdapter<TmdbCastMember>() {
    /**
     * selectName returns the position of a key in this list, so the numbered branches in fromJson
     * depend on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "character", "profile_path", "order")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "character")
    /**
     * Uses the boxed Int type, unlike intAdapter, so order can be read and written as JSON null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "order")

    @Volatile
    private var constructorRef: Constructor<TmdbCastMember>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TmdbCastMember)"

    override fun fromJson(reader: JsonReader): TmdbCastMember {
        reader.beginObject()
        var id: Int? = null
        var name: String? = null
        var character: String? = null
        var profile_path: String? = null
        var order: Int? = null
        // Each optional property that is read clears its bit; when all are cleared the primary constructor is used.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName(); reader.skipValue()
                }
                // id and name are required: a JSON null throws here, while a key that never
                // appears throws only after endObject.
                0 -> id = intAdapter.fromJson(reader) ?: throw d_2.j("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw d_2.j("name", "name", reader)
                2 -> {
                    character = nullableStringAdapter.fromJson(reader); mask = mask and 4.inv()
                }
                3 -> {
                    profile_path = nullableStringAdapter.fromJson(reader); mask = mask and 8.inv()
                }
                4 -> {
                    order = nullableIntAdapter.fromJson(reader); mask = mask and 16.inv()
                }
            }
        }
        reader.endObject()
        // -29 is -1 with bits 4, 8 and 16 cleared (-1 - 28), so character, profile_path and order
        // were all read; if only character was read, mask is -5 and the reflective path runs.
        if (mask == -29) {
            return TmdbCastMember(id ?: throw d_2.e("id", "id", reader), name ?: throw d_2.e("name", "name", reader), character, profile_path, order)
        }
        val localConstructor = constructorRef
            ?: TmdbCastMember::class.java.getDeclaredConstructor(Int::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaObjectType, Int::class.java, d_2.c)
                .also { constructorRef = it }
        return localConstructor.newInstance(id ?: throw d_2.e("id", "id", reader), name ?: throw d_2.e("name", "name", reader), character, profile_path, order, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: TmdbCastMember?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id"); intAdapter.toJson(writer, value_.id)
        writer.name("name"); stringAdapter.toJson(writer, value_.name)
        writer.name("character"); nullableStringAdapter.toJson(writer, value_.character)
        writer.name("profile_path"); nullableStringAdapter.toJson(writer, value_.profile_path)
        writer.name("order"); nullableIntAdapter.toJson(writer, value_.order)
        writer.endObject()
    }
}
