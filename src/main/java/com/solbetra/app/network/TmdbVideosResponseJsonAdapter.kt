/*
 * Converts TmdbVideosResponse to and from JSON, handing the results array to a List<TmdbVideo>
 * adapter from the shared Moshi instance, which in turn uses the TmdbVideo adapter for each
 * element. Unknown keys are skipped, and toJson always writes a results key.
 */
package com.solbetra.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TmdbVideosResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TmdbVideosResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("results")
    /**
     * Built from the parameterized type List<TmdbVideo> so each array element is read as a
     * TmdbVideo.
     */
    private val nullableListOfTmdbVideoAdapter: JsonAdapter<List<TmdbVideo>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            TmdbVideo::class.java
        ), emptySet(), "results")

    override fun toString(): String = "GeneratedJsonAdapter(TmdbVideosResponse)"
    override fun fromJson(reader: JsonReader): TmdbVideosResponse {
        var results: List<TmdbVideo>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check here, so an explicit null and a missing results key both
                // leave results null and the response is still built.
                0 -> results = nullableListOfTmdbVideoAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TmdbVideosResponse(
            results = results
        )
    }
    override fun toJson(writer: JsonWriter, value: TmdbVideosResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("results")
        nullableListOfTmdbVideoAdapter.toJson(writer, value.results)
        writer.endObject()
    }
}
