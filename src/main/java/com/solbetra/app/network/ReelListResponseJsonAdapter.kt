/*
 * Converts ReelListResponse to and from a JSON object with a stories list and a nullable error
 * string. fromJson tracks which keys are present in a bit mask. It uses the plain constructor when
 * both keys appear and a cached defaults constructor, found by reflection, otherwise. That way a
 * missing stories key becomes the class default. toJson writes both names in fixed order.
 */
package com.solbetra.app.network

import util.LazyFactory

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import jsonutil.JsonUtil

import stability.StabilityMarker

import java.lang.reflect.Constructor

@StabilityMarker
class ReelListResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReelListResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("stories", "error")

    private val listOfReelStoryAdapter: JsonAdapter<List<ReelStory>> = moshi.adapter<List<ReelStory>>(
        LazyFactory.listTypeOf(ReelStory::class.java),
        emptySet(),
        "stories"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "error"
    )

    @Volatile
    private var constructorRef: Constructor<ReelListResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ReelListResponse)"

    override fun fromJson(reader: JsonReader): ReelListResponse {
        var mask0 = -1
        reader.beginObject()
        var stories: List<ReelStory>? = null
        var error: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A stories key holding JSON null throws instead of defaulting, because the
                // property is non-null; only an absent key gets the empty list.
                0 -> { stories = listOfReelStoryAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("stories", "stories", reader); mask0 = mask0 and 0x1.inv() }
                1 -> { error = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x2.inv() }
            }
        }
        reader.endObject()
        if (mask0 == 0xFFFFFFFC.toInt()) {
            // stories cannot be null here, since bit 0 is cleared only after a non-null list is
            // assigned.
            return ReelListResponse(stories!!, error)
        } else {
            // Example: {"error":"x"} leaves the mask at 0xFFFFFFFD, so this path runs with stories
            // null and bit 0 set, and the constructor substitutes emptyList().
            val localConstructor: Constructor<ReelListResponse> = this.constructorRef ?: ReelListResponse::class.java
                .getDeclaredConstructor(
                    List::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType!!,
                    JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                stories,
                error,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ReelListResponse?) {
        // Null values are rejected; callers must wrap this adapter with nullSafe() to write them.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("stories")
        listOfReelStoryAdapter.toJson(writer, value.stories)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value.error)
        writer.endObject()
    }
}
