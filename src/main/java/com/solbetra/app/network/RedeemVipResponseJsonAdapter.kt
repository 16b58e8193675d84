/*
 * Converts RedeemVipResponse to and from a JSON object with the keys expiresAt, planLabel and
 * error. All three are read and written as nullable strings through one shared String adapter.
 * While reading, a bit mask records which keys appeared. When all three appeared, it calls the
 * constructor directly; otherwise it calls a defaults constructor, looked up by reflection, so the
 * class's own defaults fill the absent keys. Writing always emits the three names in fixed order.
 */
package com.solbetra.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import jsonutil.JsonUtil

import stability.StabilityMarker

import java.lang.reflect.Constructor

@StabilityMarker
class RedeemVipResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RedeemVipResponse>() {
    /**
     * selectName returns positions in this order, and those positions must match the branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("expiresAt", "planLabel", "error")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "expiresAt"
    )

    @Volatile
    private var constructorRef: Constructor<RedeemVipResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RedeemVipResponse)"

    override fun fromJson(reader: JsonReader): RedeemVipResponse {
        // All 32 bits start set and each key read clears its bit, so a bit still set marks a key
        // absent from the JSON.
        var mask0 = -1
        reader.beginObject()
        var expiresAt: String? = null
        var planLabel: String? = null
        var error: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> { expiresAt = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x1.inv() }
                1 -> { planLabel = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x2.inv() }
                2 -> { error = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x4.inv() }
            }
        }
        reader.endObject()
        // Reading all three keys leaves 0xFFFFFFF8. An explicit JSON null still clears its bit, so
        // that field stays null instead of taking a default.
        if (mask0 == 0xFFFFFFF8.toInt()) {
            return RedeemVipResponse(expiresAt, planLabel, error)
        } else {
            val localConstructor: Constructor<RedeemVipResponse> = this.constructorRef ?: RedeemVipResponse::class.java
                .getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType!!,
                    JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                expiresAt,
                planLabel,
                error,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: RedeemVipResponse?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("expiresAt")
        nullableStringAdapter.toJson(writer, value.expiresAt)
        writer.name("planLabel")
        nullableStringAdapter.toJson(writer, value.planLabel)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value.error)
        writer.endObject()
    }
}
