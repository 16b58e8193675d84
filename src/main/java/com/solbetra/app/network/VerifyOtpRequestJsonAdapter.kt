/*
 * Converts VerifyOtpRequest to and from JSON objects with the keys email, token and type. email
 * and token are required in input. type is optional and falls back to the data class default when
 * absent, and toJson always writes all three keys.
 */
package com.solbetra.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VerifyOtpRequestJsonAdapter(moshi: Moshi) : JsonAdapter<VerifyOtpRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("email", "token", "type")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "email")

    override fun toString(): String = "GeneratedJsonAdapter(VerifyOtpRequest)"
    override fun fromJson(reader: JsonReader): VerifyOtpRequest {
        var email: String? = null
        var token: String? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
                1 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
                2 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Built without type so the constructor default applies, and type is only filled in by the
        // copy below when the JSON supplied it.
        val _result = VerifyOtpRequest(
            email = email ?: throw Util.missingProperty("email", "email", reader),
            token = token ?: throw Util.missingProperty("token", "token", reader)
        )
        // Example: {"email":"a","token":"1"} yields type "email" and
        // {"email":"a","token":"1","type":"sms"} yields "sms". An explicit "type":null has already
        // failed in the loop as an unexpected null.
        return when (type) {
            // A copy with no arguments returns an equal object, keeping the default type.
            null -> _result.copy(
            )
            else -> _result.copy(
                type = type
            )
        }
    }
    override fun toJson(writer: JsonWriter, value: VerifyOtpRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
