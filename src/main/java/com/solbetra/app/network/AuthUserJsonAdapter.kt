/*
 * Serializes AuthUser with Moshi, treating id as required and email as nullable.
 */
package com.solbetra.app.network

import com.google.android.gms.internal.ads.jz
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import jsonutil.JsonUtil

class AuthUserJsonAdapter(moshi: Moshi):JsonAdapter<AuthUser>() {
    /**
     * Email uses a nullable adapter, so a JSON null email and an absent email both yield null,
     * while id must be present and non-null.
     */
    private val options:JsonReader.Options=JsonReader.Options.of("id","email"); private val stringAdapter:JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id"); private val nullableStringAdapter:JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "email")
    /**
     * Writes id and then email; a null AuthUser throws rather than writing JSON null.
     */
    override fun toJson(writer:JsonWriter, value:AuthUser?) { if (value == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }; writer.beginObject(); writer.name("id"); stringAdapter.toJson(writer, value.id); writer.name("email"); nullableStringAdapter.toJson(writer, value.email); writer.endObject() }
    override fun toString():String=jz.h(30, "GeneratedJsonAdapter(AuthUser)", "toString(...)")
    /**
     * Unknown keys are skipped. A missing id throws missingProperty after the object is closed,
     * while a JSON null id throws unexpectedNull at once.
     */
    override fun fromJson(reader:JsonReader):AuthUser { reader.beginObject(); var id:String?=null; var email:String?=null; while (reader.hasNext()) { when (reader.selectName(options)) { 0->id=stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id","id",reader); 1->email=nullableStringAdapter.fromJson(reader); -1->{reader.skipName(); reader.skipValue()} } }; reader.endObject(); return AuthUser(id ?: throw JsonUtil.missingProperty("id","id",reader), email) }
}
