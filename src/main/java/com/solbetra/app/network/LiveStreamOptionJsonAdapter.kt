/*
 * Converts LiveStreamOption to and from JSON with Moshi, using per-type adapters resolved once
 * from the Moshi instance when the adapter is built. fromJson reads keys in any order into locals
 * and skips unknown names. It also keeps a bitmask of which optional fields appeared. When all
 * five optional fields appeared it calls the primary constructor. Otherwise it calls the Kotlin
 * default-arguments constructor through reflection, so missing fields get their declared defaults,
 * and that constructor is cached in a field shared by later calls. toJson writes all six keys in a
 * fixed order.
 */
package com.solbetra.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LiveStreamOptionJsonAdapter(moshi: Moshi) : JsonAdapter<LiveStreamOption>() {
    /**
     * Looked up only on the first decode that lacks some optional field. Volatile makes one
     * thread's lookup visible to others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<LiveStreamOption>? = null

    /**
     * The index order here matches the when branches in fromJson: 0 is url, through 5 for
     * requiresVpn.
     */
    private val options = JsonReader.Options.of("url", "label", "priority", "quality", "leg", "requiresVpn")
    private val stringAdapter = moshi.adapter<String>(String::class.java, kotlin.collections.emptySet(), "url")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, kotlin.collections.emptySet(), "label")
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, kotlin.collections.emptySet(), "priority")
    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, kotlin.collections.emptySet(), "leg")

    override fun fromJson(reader: JsonReader): LiveStreamOption {
        var url: String? = null
        var label: String? = null
        var priority: Int? = null
        var quality: String? = null
        var leg: Boolean? = null
        var requiresVpn: Boolean? = null
        // Bits of optional fields that were present in the JSON are cleared
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue(); }
                // A JSON null for url fails at once, while the optional fields below accept null.
                0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                1 -> { label = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 2.inv() }
                2 -> { priority = nullableIntAdapter.fromJson(reader); mask0 = mask0 and 4.inv() }
                3 -> { quality = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 8.inv() }
                4 -> { leg = nullableBooleanAdapter.fromJson(reader); mask0 = mask0 and 0x10.inv() }
                5 -> { requiresVpn = nullableBooleanAdapter.fromJson(reader); mask0 = mask0 and 0x20.inv() }
            }
        }
        reader.endObject()
        // -63 is -1 with bits 0x02 through 0x20 cleared, so every optional field was present. Bit
        // 0x01 stays set because url is never marked.
        if (mask0 == -63) {
            return LiveStreamOption(
                url = url ?: throw Util.missingProperty("url", "url", reader),
                label = label,
                priority = priority,
                quality = quality,
                leg = leg,
                requiresVpn = requiresVpn
            )
        }
        // Absent fields take their defaults through the synthetic default constructor
        val localConstructor: Constructor<LiveStreamOption> = this.constructorRef
            ?: LiveStreamOption::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
                Boolean::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The mask serves as the defaults bitmask, and each optional field's bit still set selects
        // that parameter's default. For example, only url and label present gives mask -1 and
        // 0x02.inv(), which is -3, so priority through requiresVpn take null. The trailing null
        // fills the marker parameter.
        return localConstructor.newInstance(
            url ?: throw Util.missingProperty("url", "url", reader),
            label,
            priority,
            quality,
            leg,
            requiresVpn,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: LiveStreamOption?) {
        // A null value is rejected rather than written as JSON null.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("url"); stringAdapter.toJson(writer, value_.url)
        writer.name("label"); nullableStringAdapter.toJson(writer, value_.label)
        writer.name("priority"); nullableIntAdapter.toJson(writer, value_.priority)
        writer.name("quality"); nullableStringAdapter.toJson(writer, value_.quality)
        writer.name("leg"); nullableBooleanAdapter.toJson(writer, value_.leg)
        writer.name("requiresVpn"); nullableBooleanAdapter.toJson(writer, value_.requiresVpn)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LiveStreamOption)"
}
