/*
 * Reads and writes VoteRequest as a JSON object with the required keys p_comment_id and p_value.
 * fromJson collects each value into a nullable local and skips unknown keys. It builds the request
 * only after endObject, so a missing key fails once the whole object has been consumed.
 */
package com.solbetra.app.network

import com.google.android.gms.internal.ads.jz
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import jsonsupport.AdapterSupport

class VoteRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VoteRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("p_comment_id", "p_value")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "p_comment_id")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "p_value")

    override fun fromJson(reader: JsonReader): VoteRequest {
        // Null here means the key has not been seen yet; if a key repeats, the later value
        // overwrites the earlier one.
        var p_comment_id: Long? = null
        var p_value: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null result from the adapter is reported through unexpectedNull, which is
                    // kept separate from the missing-key error thrown when the request is built.
                    p_comment_id = longAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull("p_comment_id", "p_comment_id", reader)
                }
                1 -> {
                    p_value = intAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull("p_value", "p_value", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // missingProperty is thrown for the first absent key in argument order, so p_comment_id is
        // checked before p_value.
        return VoteRequest(
            p_comment_id =
                p_comment_id ?: throw AdapterSupport.missingProperty("p_comment_id", "p_comment_id", reader),
            p_value =
                p_value ?: throw AdapterSupport.missingProperty("p_value", "p_value", reader),
        )
    }

    /**
     * Always writes both keys, p_comment_id first; neither value can be null.
     */
    override fun toJson(writer: JsonWriter, value_: VoteRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("p_comment_id")
        longAdapter.toJson(writer, value_.p_comment_id)
        writer.name("p_value")
        intAdapter.toJson(writer, value_.p_value)
        writer.endObject()
    }

    override fun toString(): String = jz.h(33, "GeneratedJsonAdapter(VoteRequest)", "toString(...)")
}
