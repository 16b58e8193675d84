/*
 * Maps TmdbCollectionRef to and from a JSON object with keys id, name, poster_path and
 * backdrop_path. fromJson requires id and tracks which of the three nullable keys appeared in a
 * bit mask. It builds the object directly when all three were present and otherwise uses a cached
 * reflective constructor that receives the mask. One nullable String adapter serves all three
 * optional keys.
 */
package com.solbetra.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import g3.d_2
import java.lang.reflect.Constructor

class TmdbCollectionRefJsonAdapter(moshi: Moshi) : JsonAdapter<TmdbCollectionRef>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "poster_path", "backdrop_path")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")
    /**
     * Reused for name, poster_path and backdrop_path, which all hold nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    @Volatile
    private var constructorRef: Constructor<TmdbCollectionRef>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TmdbCollectionRef)"

    override fun fromJson(reader: JsonReader): TmdbCollectionRef {
        reader.beginObject()
        var id: Int? = null
        var name: String? = null
        var poster_path: String? = null
        var backdrop_path: String? = null
        // Each optional property that is read clears its bit; when all are cleared the primary constructor is used.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName(); reader.skipValue()
                }
                // An explicit JSON null for id throws here; an absent id throws only after
                // endObject.
                0 -> id = intAdapter.fromJson(reader) ?: throw d_2.j("id", "id", reader)
                1 -> {
                    name = nullableStringAdapter.fromJson(reader); mask = mask and 2.inv()
                }
                2 -> {
                    poster_path = nullableStringAdapter.fromJson(reader); mask = mask and 4.inv()
                }
                3 -> {
                    backdrop_path = nullableStringAdapter.fromJson(reader); mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // Bits 2, 4 and 8 belong to name, poster_path and backdrop_path, so -1 - 14 = -15 means
        // all three were read; a payload with only id leaves mask at -1 and takes the reflective
        // path.
        if (mask == -15) {
            return TmdbCollectionRef(id ?: throw d_2.e("id", "id", reader), name, poster_path, backdrop_path)
        }
        val localConstructor = constructorRef
            ?: TmdbCollectionRef::class.java.getDeclaredConstructor(Int::class.java, String::class.java, String::class.java, String::class.java, Int::class.java, d_2.c)
                .also { constructorRef = it }
        // Each bit still set in mask makes the defaults constructor use the declared default,
        // null, for the matching parameter.
        return localConstructor.newInstance(id ?: throw d_2.e("id", "id", reader), name, poster_path, backdrop_path, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: TmdbCollectionRef?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id"); intAdapter.toJson(writer, value_.id)
        writer.name("name"); nullableStringAdapter.toJson(writer, value_.name)
        writer.name("poster_path"); nullableStringAdapter.toJson(writer, value_.poster_path)
        writer.name("backdrop_path"); nullableStringAdapter.toJson(writer, value_.backdrop_path)
        writer.endObject()
    }
}
