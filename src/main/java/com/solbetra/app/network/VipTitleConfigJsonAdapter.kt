/*
 * Converts VipTitleConfig to and from a JSON object with the keys vip_lock, vip_free_episode_limit
 * and is_free, each optional and nullable. fromJson clears one mask bit per key it meets. When
 * every key was seen, it calls the plain constructor. Otherwise it passes the mask to a
 * constructor found by reflection and cached in constructorRef, so that absent properties take
 * their defaults.
 */
package com.solbetra.app.network

import com.google.android.gms.internal.ads.jz
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import jsonsupport.AdapterSupport

import java.lang.reflect.Constructor

class VipTitleConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VipTitleConfig>() {
    /**
     * selectName returns the index into this list, so this order must match the 0, 1 and 2
     * branches in fromJson; any other key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("vip_lock", "vip_free_episode_limit", "is_free")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "vip_lock")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "vip_free_episode_limit")

    @Volatile
    private var constructorRef: Constructor<VipTitleConfig>? = null

    override fun fromJson(reader: JsonReader): VipTitleConfig {
        var vipLock: Boolean? = null
        var vipFreeEpisodeLimit: Int? = null
        var isFree: Boolean? = null
        // Starts with every bit set; bits 0, 1 and 2 stand for the three keys, and a set bit means
        // that key never appeared. An explicit JSON null still clears its bit, so the constructor
        // gets null rather than the default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    vipLock = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    vipFreeEpisodeLimit = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    isFree = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 has only bits 0 to 2 clear, meaning all three keys were read. Example: if only
        // vip_lock is present, the mask is -1 and 0xFFFFFFFE = -2, which leaves bits 1 and 2 set
        // and takes the else branch.
        if (mask == -8) {
            @Suppress("UNCHECKED_CAST")
            return VipTitleConfig(vipLock, vipFreeEpisodeLimit, isFree)
        } else {
            // Some properties were absent: the defaults constructor fills them in according to the mask.
            var localConstructor = constructorRef
            if (localConstructor == null) {
                localConstructor = VipTitleConfig::class.java.getDeclaredConstructor(
                    Boolean::class.javaObjectType,
                    Int::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    AdapterSupport.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            }
            return localConstructor.newInstance(
                vipLock,
                vipFreeEpisodeLimit,
                isFree,
                mask,
                null,
            )
        }
    }

    /**
     * Writes all three keys in a fixed order; a null property is passed to the writer as a JSON
     * null.
     */
    override fun toJson(writer: JsonWriter, value_: VipTitleConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vip_lock")
        nullableBooleanAdapter.toJson(writer, value_.vip_lock)

        writer.name("vip_free_episode_limit")
        nullableIntAdapter.toJson(writer, value_.vip_free_episode_limit)

        writer.name("is_free")
        nullableBooleanAdapter.toJson(writer, value_.is_free)

        writer.endObject()
    }

    override fun toString(): String =
        jz.h(36, "GeneratedJsonAdapter(VipTitleConfig)", "toString(...)")
}
