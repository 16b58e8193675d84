/*
 * Converts AppVersionResponse to and from JSON objects with Moshi, handing each property to a
 * per-type adapter that is obtained from the Moshi instance at construction. Reading matches keys
 * against a prebuilt option table, skips unknown keys and rejects null or absent required values.
 * A bit mask records whether the optional releaseNotes key appeared, and that decides between the
 * plain constructor and a defaults constructor found by reflection.
 */
package com.solbetra.app.network

import com.google.android.gms.internal.ads.jz
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import jsonutil.JsonUtil

/**
 * One instance can serve many reads, because the only mutable state is the cached constructor.
 */
class AppVersionResponseJsonAdapter(moshi: Moshi):JsonAdapter<AppVersionResponse>() {
    /**
     * Option indices follow the order given to Options.of, so versionCode is 0 and releaseNotes is
     * 4, matching the branches in fromJson, and stringAdapter serves both versionName and apkUrl.
     * In fromJson, mask0 starts at -1, with all bits set, and reading releaseNotes clears bit 4,
     * giving 0xffffffef. An explicit JSON null for releaseNotes still clears the bit, so null is
     * passed instead of the default. constructorRef is filled on the first read that lacks
     * releaseNotes and is volatile so that other threads see it.
     */
    @Volatile private var constructorRef:Constructor<AppVersionResponse>? = null; private val options:JsonReader.Options=JsonReader.Options.of("versionCode","versionName","apkUrl","forceUpdate","releaseNotes"); private val intAdapter:JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "versionCode"); private val stringAdapter:JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "versionName"); private val booleanAdapter:JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "forceUpdate"); private val nullableStringAdapter:JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "releaseNotes")
    /**
     * Writes the five keys in a fixed order; a null value throws instead of writing JSON null.
     */
    override fun toJson(writer:JsonWriter, value:AppVersionResponse?) { if (value == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }; writer.beginObject(); writer.name("versionCode"); intAdapter.toJson(writer, value.versionCode); writer.name("versionName"); stringAdapter.toJson(writer, value.versionName); writer.name("apkUrl"); stringAdapter.toJson(writer, value.apkUrl); writer.name("forceUpdate"); booleanAdapter.toJson(writer, value.forceUpdate); writer.name("releaseNotes"); nullableStringAdapter.toJson(writer, value.releaseNotes); writer.endObject() }
    override fun toString():String=jz.h(40, "GeneratedJsonAdapter(AppVersionResponse)", "toString(...)")
    // When releaseNotes is absent, the synthetic default-arguments constructor supplies its default value.
    override fun fromJson(reader:JsonReader):AppVersionResponse { reader.beginObject(); var versionCode:Int?=null; var versionName:String?=null; var apkUrl:String?=null; var forceUpdate:Boolean?=null; var releaseNotes:String?=null; var mask0 = -1; while (reader.hasNext()) { when (reader.selectName(options)) { 0->versionCode=intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("versionCode","versionCode",reader); 1->versionName=stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("versionName","versionName",reader); 2->apkUrl=stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("apkUrl","apkUrl",reader); 3->forceUpdate=booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("forceUpdate","forceUpdate",reader); 4->{releaseNotes=nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xffffffef.toInt()}; -1->{reader.skipName(); reader.skipValue()} } }; reader.endObject(); if (mask0 == 0xffffffef.toInt()) { return AppVersionResponse(versionCode ?: throw JsonUtil.missingProperty("versionCode","versionCode",reader), versionName ?: throw JsonUtil.missingProperty("versionName","versionName",reader), apkUrl ?: throw JsonUtil.missingProperty("apkUrl","apkUrl",reader), forceUpdate ?: throw JsonUtil.missingProperty("forceUpdate","forceUpdate",reader), releaseNotes) }; val localConstructor:Constructor<AppVersionResponse> = this.constructorRef ?: AppVersionResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java, String::class.java, Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }; return localConstructor.newInstance(versionCode ?: throw JsonUtil.missingProperty("versionCode","versionCode",reader), versionName ?: throw JsonUtil.missingProperty("versionName","versionName",reader), apkUrl ?: throw JsonUtil.missingProperty("apkUrl","apkUrl",reader), forceUpdate ?: throw JsonUtil.missingProperty("forceUpdate","forceUpdate",reader), releaseNotes, mask0, null) }
}
