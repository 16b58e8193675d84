/*
 * Converts ReelStory objects to and from JSON with Moshi for the nine names in options. toJson
 * writes every property in that order through a per-type delegate adapter. fromJson accepts names
 * in any order and records in mask0 which optional properties appeared. It then calls the
 * ReelStory constructor directly, or, when something was absent, a reflective constructor cached
 * in constructorRef so absent properties take their defaults.
 */
package com.solbetra.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import jsonutil.AdapterUtils

internal class ReelStoryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReelStory>() {
    @Volatile
    private var constructorRef: Constructor<ReelStory>? = null

    /**
     * The when branches in fromJson follow this order, id being 0 and sort_order 8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "subtitle", "poster_url", "genre",
        "language", "vip_only", "use_addons", "sort_order")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * One delegate serves title, subtitle, poster_url, genre and language, though it is created
     * with the name title.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "vip_only")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "sort_order")

    /**
     * A null value throws instead of being written. Otherwise all nine properties are written, and
     * null fields go to the nullable delegates unchanged.
     */
    override fun toJson(writer: JsonWriter, value_: ReelStory?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.d()
        writer.u("id")
        stringAdapter.toJson(writer, value_.id)
        writer.u("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.u("subtitle")
        nullableStringAdapter.toJson(writer, value_.subtitle)
        writer.u("poster_url")
        nullableStringAdapter.toJson(writer, value_.poster_url)
        writer.u("genre")
        nullableStringAdapter.toJson(writer, value_.genre)
        writer.u("language")
        nullableStringAdapter.toJson(writer, value_.language)
        writer.u("vip_only")
        nullableBooleanAdapter.toJson(writer, value_.vip_only)
        writer.u("use_addons")
        nullableBooleanAdapter.toJson(writer, value_.use_addons)
        writer.u("sort_order")
        nullableIntAdapter.toJson(writer, value_.sort_order)
        writer.p()
    }

    /**
     * Capacity 31 is the exact result length: 21 characters for GeneratedJsonAdapter(, 9 for
     * ReelStory and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("ReelStory").append(')')
    }

    /**
     * Each branch overwrites its local, so a duplicate name keeps its last value. id is required:
     * an explicit null fails at once with unexpectedNull, while a missing id fails with
     * missingProperty only after the object is consumed.
     */
    override fun fromJson(reader: JsonReader): ReelStory {
        reader.d()
        var id: String? = null
        // Each bit still set marks an optional property absent from the JSON, which then keeps its default.
        var mask0 = -1
        var title: String? = null
        var subtitle: String? = null
        var posterUrl: String? = null
        var genre: String? = null
        var language: String? = null
        var vipOnly: Boolean? = null
        var useAddons: Boolean? = null
        var sortOrder: Int? = null
        while (reader.q()) {
            when (reader.Y(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.e0()
                    reader.g0()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw AdapterUtils.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    // Optional properties clear bits 1 to 8 (2 through 0x100). Bit 0 is never
                    // cleared because id has no default and is checked on its own.
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    subtitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    posterUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    genre = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    language = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    vipOnly = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    useAddons = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    sortOrder = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
            }
        }
        reader.l()
        // All optional properties were read.
        if (mask0 == -511) {
            // Here mask0 is -1 with 510 cleared, -511, so the plain constructor receives every
            // value read, including explicit nulls.
            return ReelStory(
                id = id ?: throw AdapterUtils.missingProperty("id", "id", reader),
                title = title,
                subtitle = subtitle,
                poster_url = posterUrl,
                genre = genre,
                language = language,
                vip_only = vipOnly,
                use_addons = useAddons,
                sort_order = sortOrder,
            )
        }
        // This parameter list must match ReelStory's synthetic default-argument constructor: the
        // nine property types, an int mask, then the marker type. Otherwise the lookup throws
        // NoSuchMethodException.
        val localConstructor: Constructor<ReelStory> = this.constructorRef
            ?: ReelStory::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                AdapterUtils.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // Example: if only sort_order was absent, mask0 is -511 with 0x100 set again, which is
        // -255. Only sort_order then takes its default. The trailing null fills the marker slot.
        return localConstructor.newInstance(
            id ?: throw AdapterUtils.missingProperty("id", "id", reader),
            title,
            subtitle,
            posterUrl,
            genre,
            language,
            vipOnly,
            useAddons,
            sortOrder,
            mask0,
            null,
        )
    }
}
