/*
 * Reads and writes TmdbCombinedCredits as a JSON object whose only recognised key is cast, a list
 * of TmdbItem handled by an adapter that Moshi supplies for the list type. A one-bit mask records
 * whether cast appeared. That bit decides between the primary constructor and a cached reflective
 * constructor.
 */
package com.solbetra.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import g3.d_2
import java.lang.reflect.Constructor
import util.LazyFactory

class TmdbCombinedCreditsJsonAdapter(moshi: Moshi) : JsonAdapter<TmdbCombinedCredits>() {
    private val options: JsonReader.Options = JsonReader.Options.of("cast")

    private val nullableListOfTmdbItemAdapter: JsonAdapter<List<TmdbItem>?> =
        moshi.adapter(LazyFactory.listType(TmdbItem::class.java), emptySet(), "cast")

    @Volatile
    private var constructorRef: Constructor<TmdbCombinedCredits>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TmdbCombinedCredits)"

    override fun fromJson(reader: JsonReader): TmdbCombinedCredits {
        reader.beginObject()
        var cast: List<TmdbItem>? = null
        // Reading the optional property clears its bit; when cleared the primary constructor is used.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName(); reader.skipValue()
                }
                0 -> {
                    cast = nullableListOfTmdbItemAdapter.fromJson(reader); mask = mask and 1.inv()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with bit 1 cleared, so cast was present, even if its value was JSON null; an
        // object without cast keeps -1.
        if (mask == -2) {
            return TmdbCombinedCredits(cast)
        }
        val localConstructor = constructorRef
            ?: TmdbCombinedCredits::class.java.getDeclaredConstructor(List::class.java, Int::class.java, d_2.c)
                .also { constructorRef = it }
        // With bit 1 still set, the defaults constructor gives cast its declared default of null.
        return localConstructor.newInstance(cast, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: TmdbCombinedCredits?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // A null cast is handed to the list adapter rather than being left out.
        writer.name("cast"); nullableListOfTmdbItemAdapter.toJson(writer, value_.cast)
        writer.endObject()
    }
}
