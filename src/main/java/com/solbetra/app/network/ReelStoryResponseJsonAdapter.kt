/*
 * Converts ReelStoryResponse to and from JSON with Moshi, delegating story, episodes and error to
 * adapters obtained from moshi. fromJson clears one bit of mask0 per property found. When all
 * three appear, it calls the constructor directly. Otherwise it uses a cached reflective
 * constructor so absent properties take the defaults declared in ReelStoryResponse.
 */
package com.solbetra.app.network

import typeutil.TypeUtils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import jsonutil.AdapterUtils

internal class ReelStoryResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReelStoryResponse>() {
    @Volatile
    private var constructorRef: Constructor<ReelStoryResponse>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("story", "episodes", "error")

    private val nullableReelStoryAdapter: JsonAdapter<ReelStory?> =
        moshi.adapter(ReelStory::class.java, emptySet(), "story")

    private val listOfReelEpisodeAdapter: JsonAdapter<List<ReelEpisode>> =
        moshi.adapter(TypeUtils.listTypeOf(ReelEpisode::class.java), emptySet(), "episodes")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "error")

    /**
     * Null is rejected rather than written. The three properties follow the order of options, and
     * an empty episodes list is still written.
     */
    override fun toJson(writer: JsonWriter, value_: ReelStoryResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.d()
        writer.u("story")
        nullableReelStoryAdapter.toJson(writer, value_.story)
        writer.u("episodes")
        listOfReelEpisodeAdapter.toJson(writer, value_.episodes)
        writer.u("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.p()
    }

    /**
     * Capacity 39 is 21 for GeneratedJsonAdapter(, 17 for ReelStoryResponse and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ReelStoryResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ReelStoryResponse {
        reader.d()
        var story: ReelStory? = null
        var episodes: List<ReelEpisode>? = null
        var error: String? = null
        // Each bit still set marks a property absent from the JSON, which then keeps its default.
        var mask0 = -1
        while (reader.q()) {
            when (reader.Y(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.e0()
                    reader.g0()
                }
                0 -> {
                    story = nullableReelStoryAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    episodes = listOfReelEpisodeAdapter.fromJson(reader)
                    // episodes may be absent but not null. An explicit null fails here, while
                    // absence leaves bit 1 set so the constructor supplies emptyList().
                    if (episodes == null) {
                        throw AdapterUtils.unexpectedNull("episodes", "episodes", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.l()
        // All properties were read.
        if (mask0 == -8) {
            // mask0 == -8 means bits 0 to 2 were all cleared (-1 minus 7). The cast holds because
            // bit 1 is cleared only after the null check.
            return ReelStoryResponse(
                story = story,
                episodes = episodes as List<ReelEpisode>,
                error = error,
            )
        }
        val localConstructor: Constructor<ReelStoryResponse> = this.constructorRef
            ?: ReelStoryResponse::class.java.getDeclaredConstructor(
                ReelStory::class.java,
                List::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                AdapterUtils.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // Example: JSON holding only story leaves mask0 at -2, so episodes becomes emptyList() and
        // error stays null. The final null fills the marker slot.
        return localConstructor.newInstance(story, episodes, error, mask0, null)
    }
}
