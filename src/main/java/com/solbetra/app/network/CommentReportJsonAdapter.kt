/*
 * Serializes CommentReport with Moshi. comment_id is read as a primitive long, and one string
 * adapter is shared by reporter_id and reason.
 */
package com.solbetra.app.network

import com.google.android.gms.internal.ads.jz
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import jsonutil.JsonUtil

class CommentReportJsonAdapter(moshi: Moshi):JsonAdapter<CommentReport>() {
    /**
     * The Options order fixes the indices 0, 1 and 2 used by fromJson, so reordering these names
     * without updating the branches would bind values to the wrong fields.
     */
    private val options:JsonReader.Options=JsonReader.Options.of("comment_id","reporter_id","reason"); private val longAdapter:JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "comment_id"); private val stringAdapter:JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "reporter_id")
    /**
     * Writes comment_id, reporter_id and reason in that order; a null report throws, so callers
     * that want JSON null must wrap the adapter with nullSafe.
     */
    override fun toJson(writer:JsonWriter, value:CommentReport?) { if (value == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }; writer.beginObject(); writer.name("comment_id"); longAdapter.toJson(writer, value.comment_id); writer.name("reporter_id"); stringAdapter.toJson(writer, value.reporter_id); writer.name("reason"); stringAdapter.toJson(writer, value.reason); writer.endObject() }
    override fun toString():String=jz.h(35, "GeneratedJsonAdapter(CommentReport)", "toString(...)")
    /**
     * A duplicate key overwrites the earlier value and unknown keys are skipped. A JSON null for
     * any key throws unexpectedNull immediately, and an absent key throws missingProperty once
     * endObject has run.
     */
    override fun fromJson(reader:JsonReader):CommentReport { reader.beginObject(); var comment_id:Long?=null; var reporter_id:String?=null; var reason:String?=null; while (reader.hasNext()) { when (reader.selectName(options)) { 0->comment_id=longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("comment_id","comment_id",reader); 1->reporter_id=stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("reporter_id","reporter_id",reader); 2->reason=stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("reason","reason",reader); -1->{reader.skipName(); reader.skipValue()} } }; reader.endObject(); return CommentReport(comment_id ?: throw JsonUtil.missingProperty("comment_id","comment_id",reader), reporter_id ?: throw JsonUtil.missingProperty("reporter_id","reporter_id",reader), reason ?: throw JsonUtil.missingProperty("reason","reason",reader)) }
}
