/*
 * Serializes AuthSession with Moshi. One string adapter is reused for both tokens, and the nested
 * user object goes to the AuthUser adapter that Moshi supplies.
 */
package com.solbetra.app.network

import com.google.android.gms.internal.ads.jz
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import jsonutil.JsonUtil

class AuthSessionJsonAdapter(moshi: Moshi):JsonAdapter<AuthSession>() {
    /**
     * Option indices 0 to 2 map to access_token, refresh_token and user in that order, and the
     * when branches in fromJson depend on that order.
     */
    private val options:JsonReader.Options=JsonReader.Options.of("access_token","refresh_token","user"); private val stringAdapter:JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "access_token"); private val authUserAdapter:JsonAdapter<AuthUser> = moshi.adapter(AuthUser::class.java, emptySet(), "user")
    /**
     * Writes the keys in declaration order; a null session throws, so callers that want JSON null
     * must wrap the adapter with nullSafe.
     */
    override fun toJson(writer:JsonWriter, value:AuthSession?) { if (value == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }; writer.beginObject(); writer.name("access_token"); stringAdapter.toJson(writer, value.access_token); writer.name("refresh_token"); stringAdapter.toJson(writer, value.refresh_token); writer.name("user"); authUserAdapter.toJson(writer, value.user); writer.endObject() }
    override fun toString():String=jz.h(33, "GeneratedJsonAdapter(AuthSession)", "toString(...)")
    /**
     * Accepts keys in any order, keeps the last value if a key repeats and skips unknown keys. An
     * explicit null for any key fails at once through unexpectedNull, while a key that never
     * appears fails through missingProperty only after endObject.
     */
    override fun fromJson(reader:JsonReader):AuthSession { reader.beginObject(); var access_token:String?=null; var refresh_token:String?=null; var user:AuthUser?=null; while (reader.hasNext()) { when (reader.selectName(options)) { 0->access_token=stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("access_token","access_token",reader); 1->refresh_token=stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("refresh_token","refresh_token",reader); 2->user=authUserAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("user","user",reader); -1->{reader.skipName(); reader.skipValue()} } }; reader.endObject(); return AuthSession(access_token ?: throw JsonUtil.missingProperty("access_token","access_token",reader), refresh_token ?: throw JsonUtil.missingProperty("refresh_token","refresh_token",reader), user ?: throw JsonUtil.missingProperty("user","user",reader)) }
}
