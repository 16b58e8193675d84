/*
 * Converts TmdbEpisode objects to and from JSON through Moshi, with each property handled by a
 * type adapter taken from the supplied Moshi instance. fromJson accepts keys in any order and
 * records in a bit mask which optional properties appeared. When all of them appeared, it calls
 * the ordinary constructor. Otherwise it looks up, caches and invokes the defaults constructor by
 * reflection, so absent properties take their declared defaults. Only episode_number must be
 * present and non-null.
 */
package com.solbetra.app.network

import com.google.android.gms.internal.ads.jz
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import jsonutil.JsonUtil

import java.lang.reflect.Constructor

internal class TmdbEpisodeJsonAdapter(moshi: Moshi) : JsonAdapter<TmdbEpisode>() {

    /**
     * The order here must match the when branches in fromJson: selectName gives 0 for
     * episode_number through 6 for vote_average, and -1 for any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("episode_number", "name", "overview", "still_path", "runtime", "air_date", "vote_average")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "episode_number")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "runtime")
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "vote_average")

    /**
     * Concurrent first calls may each look up the constructor, but each stores an equivalent
     * result.
     */
    @Volatile
    private var constructorRef: Constructor<TmdbEpisode>? = null

    override fun toJson(writer: JsonWriter, value: TmdbEpisode?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Every name is written even when its value is null, and the writer's null-serialization
        // setting decides whether such a pair reaches the output.
        writer.name("episode_number"); intAdapter.toJson(writer, value.episode_number)
        writer.name("name"); nullableStringAdapter.toJson(writer, value.name)
        writer.name("overview"); nullableStringAdapter.toJson(writer, value.overview)
        writer.name("still_path"); nullableStringAdapter.toJson(writer, value.still_path)
        writer.name("runtime"); nullableIntAdapter.toJson(writer, value.runtime)
        writer.name("air_date"); nullableStringAdapter.toJson(writer, value.air_date)
        writer.name("vote_average"); nullableDoubleAdapter.toJson(writer, value.vote_average)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): TmdbEpisode {
        reader.beginObject()
        var episode_number: Int? = null
        var name: String? = null
        var overview: String? = null
        var still_path: String? = null
        var runtime: Int? = null
        var air_date: String? = null
        var vote_average: Double? = null
        // All bits start set. Reading an optional property clears its bit, from 1 for name through
        // 6 for vote_average, and bit 0 for episode_number is never cleared.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their whole value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null here is an error, while an absent key is reported after the
                    // loop as missingProperty.
                    episode_number = (intAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("episode_number", "episode_number", reader))
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, so an explicit null
                    // overrides the default; a repeated key keeps its last value.
                    mask0 = mask0 and 0b10.inv()
                }
                2 -> {
                    overview = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0b100.inv()
                }
                3 -> {
                    still_path = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0b1000.inv()
                }
                4 -> {
                    runtime = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0b10000.inv()
                }
                5 -> {
                    air_date = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0b100000.inv()
                }
                6 -> {
                    vote_average = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0b1000000.inv()
                }
            }
        }
        reader.endObject()
        // Every optional property was present, so the primary constructor can be used.
        if (mask0 == 0b1111110.inv()) {
            return TmdbEpisode(
                episode_number = episode_number ?: throw JsonUtil.missingProperty("episode_number", "episode_number", reader),
                name = name,
                overview = overview,
                still_path = still_path,
                runtime = runtime,
                air_date = air_date,
                vote_average = vote_average,
            )
        }
        // Otherwise the synthetic defaults constructor fills in the missing properties.
        val constructor = constructorRef ?: TmdbEpisode::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType!!,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaObjectType,
            String::class.java,
            Double::class.javaObjectType,
            Int::class.javaPrimitiveType!!,
            JsonUtil.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // Example: JSON holding only episode_number and name leaves bits 2 to 6 set. The defaults
        // constructor then replaces those five parameters with their defaults, and the trailing
        // null fills the marker parameter.
        return constructor.newInstance(
            episode_number ?: throw JsonUtil.missingProperty("episode_number", "episode_number", reader),
            name, overview, still_path, runtime, air_date, vote_average, mask0, null,
        )
    }

    override fun toString(): String = jz.h(33, "GeneratedJsonAdapter(TmdbEpisode)", "toString(...)")
}
