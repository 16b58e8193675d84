/*
 * Converts RedeemVipRequest to and from a JSON object with two required strings, code and userId,
 * written in that order. Reading ignores unknown names. It fails on an explicit null in either
 * field, or, once the object ends, if either field was absent. Otherwise it calls the constructor
 * directly.
 */
package com.solbetra.app.network

import com.google.android.gms.internal.ads.jz
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import jsonutil.JsonUtil

import stability.StabilityMarker

@StabilityMarker
class RedeemVipRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RedeemVipRequest>() {
    /**
     * selectName returns 0 for code and 1 for userId; the when branches below depend on that
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "userId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")
    override fun toJson(writer: JsonWriter, value_: RedeemVipRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.endObject()
    }

    override fun toString(): String {
        return jz.h(38, "GeneratedJsonAdapter(RedeemVipRequest)", "toString(...)")
    }

    override fun fromJson(reader: JsonReader): RedeemVipRequest {
        reader.beginObject()
        var code: String? = null
        var userId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Skipping both the name and the value leaves the reader positioned at the
                    // next property.
                    reader.skipValue()
                }

                0 -> {
                    code = stringAdapter.fromJson(reader)
                    if (code == null) {
                        throw JsonUtil.unexpectedNull("code", "code", reader)
                    }
                }

                1 -> {
                    userId = stringAdapter.fromJson(reader)
                    if (userId == null) {
                        throw JsonUtil.unexpectedNull("userId", "userId", reader)
                    }
                }
            }
        }
        reader.endObject()
        // code is checked before userId, so if both are missing the error names code.
        return RedeemVipRequest(
            code = code ?: throw JsonUtil.missingProperty("code", "code", reader),
            userId = userId ?: throw JsonUtil.missingProperty("userId", "userId", reader)
        )
    }
}
