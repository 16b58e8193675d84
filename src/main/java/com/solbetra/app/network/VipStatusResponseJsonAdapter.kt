/*
 * Reads and writes VipStatusResponse JSON with Moshi, using camelCase keys that match the property
 * names. fromJson reads the object once, stores each known key in a local and skips all others,
 * then builds the response. isVip is required, while expiresAt and planLabel may be absent or
 * null. toJson writes all three keys in a fixed order.
 */
package com.solbetra.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VipStatusResponseJsonAdapter(moshi: Moshi) : JsonAdapter<VipStatusResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "isVip", "expiresAt", "planLabel"
    )

    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isVip")
    /**
     * This adapter serves both expiresAt and planLabel, since both are nullable strings.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "expiresAt")

    override fun toString(): String = "GeneratedJsonAdapter(VipStatusResponse)"

    override fun fromJson(reader: JsonReader): VipStatusResponse {
        var isVip: Boolean? = null
        var expiresAt: String? = null
        var planLabel: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for isVip fails here, while a missing key fails later with
                // missingProperty.
                0 -> isVip = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isVip", "isVip", reader)
                1 -> expiresAt = nullableStringAdapter.fromJson(reader)
                2 -> planLabel = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are consumed and ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A plain constructor call is enough because no property declares a default.
        return VipStatusResponse(
            isVip ?: throw Util.missingProperty("isVip", "isVip", reader),
            expiresAt, planLabel
        )
    }

    override fun toJson(writer: JsonWriter, value: VipStatusResponse?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("isVip"); booleanAdapter.toJson(writer, value.isVip)
        writer.name("expiresAt"); nullableStringAdapter.toJson(writer, value.expiresAt)
        writer.name("planLabel"); nullableStringAdapter.toJson(writer, value.planLabel)
        writer.endObject()
    }
}
