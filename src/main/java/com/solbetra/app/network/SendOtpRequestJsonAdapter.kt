/*
 * Reads and writes SendOtpRequest JSON, using a bit mask to record whether create_user appeared so
 * that the data class default applies when it did not. fromJson clears a mask bit when it reads
 * the flag. It then calls the plain constructor if the flag was present, or otherwise a defaults
 * constructor found by reflection, which is cached after the first lookup.
 */
package com.solbetra.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Writa el JSON `{ "email": "...", "create_user": true }`.
 *
 * Si `create_user` falta en el JSON, se usa el constructor con valores por
 * defecto de [SendOtpRequest] (`create_user = true`).
 */
class SendOtpRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SendOtpRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("email", "create_user")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "email")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "create_user")
    /**
     * Set by any thread that takes the defaults path; at worst two threads each look up and store
     * an equivalent constructor.
     */
    @Volatile private var constructorRef: Constructor<SendOtpRequest>? = null

    override fun toString(): String = "GeneratedJsonAdapter(SendOtpRequest)"

    override fun fromJson(reader: JsonReader): SendOtpRequest {
        // All bits start set, and bit 1 (value 2) stands for create_user; a set bit asks the
        // defaults constructor to supply that argument itself.
        var constructorMask = -1
        var email: String? = null
        // Placeholder only: when create_user is absent, the mask makes the constructor ignore this
        // false.
        var createUser = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> email = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("email", "email", reader)
                1 -> { createUser = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("create_user", "create_user", reader); constructorMask = constructorMask and 2.inv() }
                else -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // Example: reading create_user gives -1 and ~2 = -3, so the only defaulted field was
        // supplied and no reflection is needed.
        if (constructorMask == -3) {
            return SendOtpRequest(email = email ?: throw Util.missingProperty("email", "email", reader), create_user = createUser)
        }

        val local = constructorRef
            ?: SendOtpRequest::class.java.getDeclaredConstructor(
                String::class.java, Boolean::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        return local.newInstance(
            email ?: throw Util.missingProperty("email", "email", reader),
            createUser,
            constructorMask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: SendOtpRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("create_user")
        booleanAdapter.toJson(writer, value_.create_user)
        writer.endObject()
    }
}
