/*
 * Reads and writes PixResponse as a JSON object whose four fields are all non-null strings, so one
 * String adapter serves every field. fromJson fills locals by name and skips unknown names. It
 * throws as soon as a field holds JSON null, or after the object closes if any field never
 * appeared. There are no optional fields, so no bitmask or reflection is involved and the
 * constructor is called directly.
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
class PixResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PixResponse>() {
    /**
     * The index order here, paymentId 0 through status 3, must match the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("paymentId", "qrCode", "qrCodeBase64", "status")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "paymentId")
    override fun toJson(writer: JsonWriter, value_: PixResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paymentId")
        stringAdapter.toJson(writer, value_.paymentId)
        writer.name("qrCode")
        stringAdapter.toJson(writer, value_.qrCode)
        writer.name("qrCodeBase64")
        stringAdapter.toJson(writer, value_.qrCodeBase64)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    override fun toString(): String {
        return jz.h(33, "GeneratedJsonAdapter(PixResponse)", "toString(...)")
    }

    override fun fromJson(reader: JsonReader): PixResponse {
        reader.beginObject()
        var paymentId: String? = null
        var qrCode: String? = null
        var qrCodeBase64: String? = null
        var status: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Extra fields in the reply are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    paymentId = stringAdapter.fromJson(reader)
                    if (paymentId == null) {
                        // JSON null in a field that is present fails here with the reader's path;
                        // a field that is missing altogether is reported separately once the
                        // object ends.
                        throw JsonUtil.unexpectedNull("paymentId", "paymentId", reader)
                    }
                }

                1 -> {
                    qrCode = stringAdapter.fromJson(reader)
                    if (qrCode == null) {
                        throw JsonUtil.unexpectedNull("qrCode", "qrCode", reader)
                    }
                }

                2 -> {
                    qrCodeBase64 = stringAdapter.fromJson(reader)
                    if (qrCodeBase64 == null) {
                        throw JsonUtil.unexpectedNull("qrCodeBase64", "qrCodeBase64", reader)
                    }
                }

                3 -> {
                    status = stringAdapter.fromJson(reader)
                    if (status == null) {
                        throw JsonUtil.unexpectedNull("status", "status", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Each elvis throws if its field never appeared, so when several are absent the first
        // missing one in declaration order is reported.
        return PixResponse(
            paymentId = paymentId ?: throw JsonUtil.missingProperty("paymentId", "paymentId", reader),
            qrCode = qrCode ?: throw JsonUtil.missingProperty("qrCode", "qrCode", reader),
            qrCodeBase64 = qrCodeBase64 ?: throw JsonUtil.missingProperty("qrCodeBase64", "qrCodeBase64", reader),
            status = status ?: throw JsonUtil.missingProperty("status", "status", reader)
        )
    }
}
