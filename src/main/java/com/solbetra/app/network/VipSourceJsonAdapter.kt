/*
 * Converts VipSource to and from JSON with Moshi, mapping five snake_case keys through one
 * delegate adapter per property type. fromJson gathers each known field into a local and records
 * in a bitmask which of the defaulted properties appeared. It then builds the object either with
 * the primary constructor or, when meta or requires_vpn is absent, with a defaults constructor
 * found by reflection and cached in constructorRef. toJson writes all five keys in the same order
 * as the options list.
 */
package com.solbetra.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VipSourceJsonAdapter(moshi: Moshi) : JsonAdapter<VipSource>() {
    /**
     * selectName returns a key's index in this list, so the branches in fromJson depend on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "source_url", "source_label", "priority", "meta", "requires_vpn"
    )

    /**
     * If this delegate returns null, fromJson turns that into an unexpectedNull error, so
     * source_url can never hold a JSON null.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "source_url")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "source_label")
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "priority")
    private val nullableSourceMetaAdapter = moshi.adapter<SourceMeta?>(SourceMeta::class.java, emptySet(), "meta")
    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "requires_vpn")

    @Volatile
    private var constructorRef: Constructor<VipSource>? = null

    override fun toString(): String = "GeneratedJsonAdapter(VipSource)"

    override fun fromJson(reader: JsonReader): VipSource {
        var sourceUrl: String? = null
        var sourceLabel: String? = null
        var priority: Int? = null
        var meta: SourceMeta? = null
        var requiresVpn: Boolean? = null
        // Each cleared bit marks a defaulted property that was present in the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> sourceUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("source_url", "source_url", reader)
                1 -> sourceLabel = nullableStringAdapter.fromJson(reader)
                // priority has no mask bit, so a missing key and an explicit null both end up as
                // null.
                2 -> priority = nullableIntAdapter.fromJson(reader)
                3 -> {
                    meta = nullableSourceMetaAdapter.fromJson(reader)
                    // Bit 3 (value 8) tracks meta; clearing it keeps the parsed value, even null,
                    // instead of the default.
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    requiresVpn = nullableBooleanAdapter.fromJson(reader)
                    // Bit 4 (value 16) tracks requires_vpn in the same way.
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    // Unknown keys are skipped, name and value, so extra fields in the JSON do not
                    // make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 8 and 16 cleared is -1 - 24 = -25, so this holds only when both meta and
        // requires_vpn were read.
        if (mask0 == -25) {
            // All defaulted properties were present, so the primary constructor suffices
            return VipSource(
                sourceUrl ?: throw Util.missingProperty("source_url", "source_url", reader),
                sourceLabel, priority, meta, requiresVpn
            )
        }
        // Use the synthetic defaults constructor so missing properties get their default values
        val localConstructor: Constructor<VipSource> = this.constructorRef
            ?: VipSource::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Int::class.javaObjectType, SourceMeta::class.java,
                Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // A bit still set in mask0 makes that property take its default; the trailing null fills
        // the marker slot, and a missing source_url throws before the call.
        return localConstructor.newInstance(
            sourceUrl ?: throw Util.missingProperty("source_url", "source_url", reader),
            sourceLabel, priority, meta, requiresVpn, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value: VipSource?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("source_url"); stringAdapter.toJson(writer, value.source_url)
        writer.name("source_label"); nullableStringAdapter.toJson(writer, value.source_label)
        writer.name("priority"); nullableIntAdapter.toJson(writer, value.priority)
        writer.name("meta"); nullableSourceMetaAdapter.toJson(writer, value.meta)
        writer.name("requires_vpn"); nullableBooleanAdapter.toJson(writer, value.requires_vpn)
        writer.endObject()
    }
}
