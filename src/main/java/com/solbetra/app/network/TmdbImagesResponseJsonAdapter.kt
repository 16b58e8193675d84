/*
 * Converts TmdbImagesResponse to and from JSON with Moshi, using the adapters Moshi returns for
 * the types LazyFactory.listTypeOf gives for TmdbLogo and TmdbProfile. fromJson records in a
 * two-bit mask which of logos and profiles appeared. It then builds the object through the
 * ordinary constructor or through a defaults constructor found by reflection and cached. Neither
 * property is required, and both accept null.
 */
package com.solbetra.app.network

import util.LazyFactory

import com.google.android.gms.internal.ads.jz
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import jsonutil.JsonUtil

import java.lang.reflect.Constructor

internal class TmdbImagesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TmdbImagesResponse>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("logos", "profiles")

    private val nullableListOfTmdbLogoAdapter: JsonAdapter<List<TmdbLogo>?> = moshi.adapter(LazyFactory.listTypeOf(TmdbLogo::class.java), emptySet(), "logos")
    private val nullableListOfTmdbProfileAdapter: JsonAdapter<List<TmdbProfile>?> = moshi.adapter(LazyFactory.listTypeOf(TmdbProfile::class.java), emptySet(), "profiles")

    /**
     * Filled on the first call where a property is absent, and reused after that.
     */
    @Volatile
    private var constructorRef: Constructor<TmdbImagesResponse>? = null

    override fun toJson(writer: JsonWriter, value: TmdbImagesResponse?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("logos"); nullableListOfTmdbLogoAdapter.toJson(writer, value.logos)
        writer.name("profiles"); nullableListOfTmdbProfileAdapter.toJson(writer, value.profiles)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): TmdbImagesResponse {
        reader.beginObject()
        var logos: List<TmdbLogo>? = null
        var profiles: List<TmdbProfile>? = null
        // Bit 0 stands for logos and bit 1 for profiles. A bit is cleared when its key is read,
        // even if the value is null.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> { logos = nullableListOfTmdbLogoAdapter.fromJson(reader); mask0 = mask0 and 0b1.inv() }
                1 -> { profiles = nullableListOfTmdbProfileAdapter.fromJson(reader); mask0 = mask0 and 0b10.inv() }
            }
        }
        reader.endObject()
        // Both properties were present, so the primary constructor can be used.
        if (mask0 == 0b11.inv()) return TmdbImagesResponse(logos, profiles)
        // Example: JSON with only logos leaves bit 1 set, so mask0 is -2 rather than -4, and the
        // defaults constructor supplies the default for profiles.
        val constructor = constructorRef ?: TmdbImagesResponse::class.java.getDeclaredConstructor(
            List::class.java,
            List::class.java,
            Int::class.javaPrimitiveType!!,
            JsonUtil.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        return constructor.newInstance(logos, profiles, mask0, null)
    }

    override fun toString(): String = jz.h(40, "GeneratedJsonAdapter(TmdbImagesResponse)", "toString(...)")
}
