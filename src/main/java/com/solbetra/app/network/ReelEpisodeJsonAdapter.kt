/*
 * Reads and writes ReelEpisode as a JSON object keyed id, episode, title, video_url and
 * duration_seconds. One nullable String adapter handles the text fields and one nullable Int
 * adapter handles the numbers. fromJson records which keys were present in a bit mask. It then
 * chooses between the plain constructor and a cached defaults constructor found by reflection.
 * toJson writes all five names in fixed order.
 */
package com.solbetra.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import jsonutil.JsonUtil

import stability.StabilityMarker

import java.lang.reflect.Constructor

@StabilityMarker
class ReelEpisodeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReelEpisode>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "episode", "title", "video_url", "duration_seconds")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "id"
    )

    /**
     * Int::class.javaObjectType asks for a boxed Integer, because the episode and duration fields
     * accept null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet(),
        "episode"
    )

    @Volatile
    private var constructorRef: Constructor<ReelEpisode>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ReelEpisode)"

    override fun fromJson(reader: JsonReader): ReelEpisode {
        // Bit n is cleared when the key at options index n is read, and the bits still set tell
        // the defaults constructor which parameters to default.
        var mask0 = -1
        reader.beginObject()
        var id: String? = null
        var episode: Int? = null
        var title: String? = null
        var videoUrl: String? = null
        var durationSeconds: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> { id = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x1.inv() }
                1 -> { episode = nullableIntAdapter.fromJson(reader); mask0 = mask0 and 0x2.inv() }
                2 -> { title = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x4.inv() }
                3 -> { videoUrl = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x8.inv() }
                4 -> { durationSeconds = nullableIntAdapter.fromJson(reader); mask0 = mask0 and 0x10.inv() }
            }
        }
        reader.endObject()
        // This matches only when all five keys were read. Example: {"id":"a","title":"t"} clears
        // bits 0 and 2, giving 0xFFFFFFFA, so the constructor path runs. episode then becomes its
        // default 1, and video_url and duration_seconds default to null.
        if (mask0 == 0xFFFFFFE0.toInt()) {
            return ReelEpisode(id, episode, title, videoUrl, durationSeconds)
        } else {
            // The constructor is looked up on the first partial object and then cached. The extra
            // Int parameter is the mask, and the last parameter is the marker type, which is
            // passed as null.
            val localConstructor: Constructor<ReelEpisode> = this.constructorRef ?: ReelEpisode::class.java
                .getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType!!,
                    JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                id,
                episode,
                title,
                videoUrl,
                durationSeconds,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ReelEpisode?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("episode")
        nullableIntAdapter.toJson(writer, value.episode)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("video_url")
        nullableStringAdapter.toJson(writer, value.video_url)
        writer.name("duration_seconds")
        nullableIntAdapter.toJson(writer, value.duration_seconds)
        writer.endObject()
    }
}
