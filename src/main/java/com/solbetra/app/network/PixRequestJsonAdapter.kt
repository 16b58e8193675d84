/*
 * Converts PixRequest objects to and from JSON objects for Moshi. There are four required fields
 * (userId, amount, planLabel, durationHours) and three optional strings (type, tmdbId, mediaType).
 * Writing emits every field in a fixed order through per-type delegate adapters. Reading collects
 * values by name into locals and rejects nulls or absences in required fields. It also records
 * which optional fields appeared in a bitmask, which chooses between the plain constructor and a
 * constructor loaded by reflection.
 */
package com.solbetra.app.network

import com.google.android.gms.internal.ads.jz
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import jsonutil.JsonUtil

import stability.StabilityMarker

import java.lang.reflect.Constructor

@StabilityMarker
class PixRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PixRequest>() {
    /**
     * Name order sets the indexes selectName returns, 0 for userId through 6 for mediaType, and
     * these must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userId", "amount", "planLabel", "durationHours", "type", "tmdbId", "mediaType")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userId")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "amount")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "durationHours")
    /**
     * Kept separate from stringAdapter so that JSON null is accepted for the three optional fields
     * instead of raising an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "type")
    /**
     * Caches the defaults constructor after its first reflective lookup; two threads racing here
     * just look up the same constructor twice.
     */
    @Volatile
    private var constructorRef: Constructor<PixRequest>? = null
    override fun toJson(writer: JsonWriter, value_: PixRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("amount")
        doubleAdapter.toJson(writer, value_.amount)
        writer.name("planLabel")
        stringAdapter.toJson(writer, value_.planLabel)
        writer.name("durationHours")
        intAdapter.toJson(writer, value_.durationHours)
        writer.name("type")
        // Null optionals are handed to the writer as null values; whether their names then appear
        // follows the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("tmdbId")
        nullableStringAdapter.toJson(writer, value_.tmdbId)
        writer.name("mediaType")
        nullableStringAdapter.toJson(writer, value_.mediaType)
        writer.endObject()
    }

    override fun toString(): String {
        return jz.h(32, "GeneratedJsonAdapter(PixRequest)", "toString(...)")
    }

    override fun fromJson(reader: JsonReader): PixRequest {
        reader.beginObject()
        var userId: String? = null
        var amount: Double? = null
        var planLabel: String? = null
        var durationHours: Int? = null
        var type: String? = null
        var tmdbId: String? = null
        var mediaType: String? = null
        // All bits start set; bits 0x10, 0x20 and 0x40 are cleared when type, tmdbId and mediaType
        // are seen, even if the value seen is an explicit null.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are dropped together with their values, so extra fields never
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    userId = stringAdapter.fromJson(reader)
                    if (userId == null) {
                        // An explicit null for a required field fails here at once; an absent
                        // field fails only after the object closes, via missingProperty below.
                        throw JsonUtil.unexpectedNull("userId", "userId", reader)
                    }
                }

                1 -> {
                    amount = doubleAdapter.fromJson(reader)
                    if (amount == null) {
                        throw JsonUtil.unexpectedNull("amount", "amount", reader)
                    }
                }

                2 -> {
                    planLabel = stringAdapter.fromJson(reader)
                    if (planLabel == null) {
                        throw JsonUtil.unexpectedNull("planLabel", "planLabel", reader)
                    }
                }

                3 -> {
                    durationHours = intAdapter.fromJson(reader)
                    if (durationHours == null) {
                        throw JsonUtil.unexpectedNull("durationHours", "durationHours", reader)
                    }
                }

                4 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    tmdbId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    mediaType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
            }
        }
        reader.endObject()
        // -113 is -1 with 0x70 cleared, meaning all three optionals were present, so the normal
        // constructor receives every value. For example, if only type is present the mask is -1
        // and not 0x10, which is -17, and control goes to the else branch.
        if (mask == -113) {
            return PixRequest(
                userId = userId ?: throw JsonUtil.missingProperty("userId", "userId", reader),
                amount = amount ?: throw JsonUtil.missingProperty("amount", "amount", reader),
                planLabel = planLabel ?: throw JsonUtil.missingProperty("planLabel", "planLabel", reader),
                durationHours = durationHours ?: throw JsonUtil.missingProperty("durationHours", "durationHours", reader),
                type = type,
                tmdbId = tmdbId,
                mediaType = mediaType
            )
        } else {
            // The synthetic constructor takes the seven values, the mask and a trailing marker;
            // parameters whose bit is still set get their declared defaults instead of the null
            // passed for them.
            val constructor_ = constructorRef ?: PixRequest::class.java.getDeclaredConstructor(
                String::class.java, Double::class.javaPrimitiveType,
                String::class.java, Int::class.javaPrimitiveType,
                String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            return constructor_.newInstance(
                userId ?: throw JsonUtil.missingProperty("userId", "userId", reader),
                amount ?: throw JsonUtil.missingProperty("amount", "amount", reader),
                planLabel ?: throw JsonUtil.missingProperty("planLabel", "planLabel", reader),
                durationHours ?: throw JsonUtil.missingProperty("durationHours", "durationHours", reader),
                type, tmdbId, mediaType, mask, null
            )
        }
    }
}
