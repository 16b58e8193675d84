/*
 * Decodes and encodes LiveTvResponse with Moshi, handing list elements to adapters Moshi supplies
 * for the parameterized List types. fromJson clears one mask bit per key seen. With all three keys
 * present it uses the primary constructor. Otherwise a reflectively found default-arguments
 * constructor, cached after first use, fills the missing fields with their declared defaults.
 */
package com.solbetra.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LiveTvResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LiveTvResponse>() {
    @Volatile
    private var constructorRef: Constructor<LiveTvResponse>? = null

    private val options = JsonReader.Options.of("categories", "channels", "sourcesUsed")
    private val listOfLiveCategoryAdapter = moshi.adapter<List<LiveCategory>>(
        Types.newParameterizedType(List::class.java, LiveCategory::class.java),
        kotlin.collections.emptySet(), "categories"
    )
    private val listOfLiveChannelAdapter = moshi.adapter<List<LiveChannel>>(
        Types.newParameterizedType(List::class.java, LiveChannel::class.java),
        kotlin.collections.emptySet(), "channels"
    )
    private val intAdapter = moshi.adapter<Int>(Int::class.java, kotlin.collections.emptySet(), "sourcesUsed")

    override fun fromJson(reader: JsonReader): LiveTvResponse {
        var categories: List<LiveCategory>? = null
        var channels: List<LiveChannel>? = null
        // This 0 is only a placeholder for the primitive. If sourcesUsed is absent its mask bit
        // stays set and the class default is used.
        var sourcesUsed = 0
        // Bits of fields that were present in the JSON are cleared
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue(); }
                0 -> {
                    // An explicit JSON null here, for channels or for sourcesUsed, throws instead
                    // of using the default. Only an absent key gets the default.
                    categories = listOfLiveCategoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categories", "categories", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    channels = listOfLiveChannelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channels", "channels", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    sourcesUsed = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourcesUsed", "sourcesUsed", reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 1, 2 and 4 cleared, so all three keys appeared and the casts below
        // never see null.
        if (mask0 == -8) {
            return LiveTvResponse(
                categories = categories as List<LiveCategory>,
                channels = channels as List<LiveChannel>,
                sourcesUsed = sourcesUsed
            )
        }
        // Absent fields take their defaults through the synthetic default constructor
        val localConstructor: Constructor<LiveTvResponse> = this.constructorRef
            ?: LiveTvResponse::class.java.getDeclaredConstructor(
                List::class.java, List::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Example: a body holding only channels gives mask -3, so categories becomes an empty list
        // and sourcesUsed becomes 0, while channels keeps the decoded list.
        return localConstructor.newInstance(categories, channels, sourcesUsed, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: LiveTvResponse?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // All three keys are written in every call, in the same order as the options.
        writer.name("categories"); listOfLiveCategoryAdapter.toJson(writer, value_.categories)
        writer.name("channels"); listOfLiveChannelAdapter.toJson(writer, value_.channels)
        writer.name("sourcesUsed"); intAdapter.toJson(writer, value_.sourcesUsed)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LiveTvResponse)"
}
