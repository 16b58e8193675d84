/*
 * Converts between JSON objects and MediaSourcesResponse with Moshi, handing each field to a
 * delegate adapter built once from the Moshi instance. fromJson matches each key to its index in
 * options, decodes the value, and clears one bit in a mask for every field it reads. If all nine
 * fields were read, it calls the constructor directly. Otherwise it calls Kotlin's synthetic
 * defaults constructor through reflection and passes the mask, so the class's declared defaults
 * fill any missing fields; that constructor is looked up once and cached. toJson writes the same
 * nine fields in a fixed order.
 */
package com.solbetra.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MediaSourcesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MediaSourcesResponse>() {
  /**
   * The order of these names is significant: a name at index i selects branch i below and clears
   * bit 1 shl i, so "partial" at index 7 clears 0x80.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sources", "vipConfig",
      "requiresVip", "isVip", "error", "code", "episodesWithSources", "partial", "pollAfterMs")

  private val listOfVipSourceAdapter: JsonAdapter<List<VipSource>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, VipSource::class.java), emptySet(),
      "sources")

  private val nullableVipTitleConfigAdapter: JsonAdapter<VipTitleConfig?> =
      moshi.adapter(VipTitleConfig::class.java, emptySet(), "vipConfig")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "requiresVip")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "error")

  private val listOfIntAdapter: JsonAdapter<List<Int>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(),
      "episodesWithSources")

  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "pollAfterMs")

  /**
   * Filled on the first decode that is missing a field. Volatile makes the cached constructor
   * visible to other threads; if two threads race, each just repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<MediaSourcesResponse>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("MediaSourcesResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): MediaSourcesResponse = reader.run {
    beginObject()
    // Every bit starts set and each field that is read clears its bit, so any bit still set marks
    // a field absent from the JSON.
    var mask = -1
    var sources: List<VipSource>? = null
    var vipConfig: VipTitleConfig? = null
    // These false placeholders reach the constructor only while the field's bit is still set, and
    // in that case the declared default replaces them.
    var requiresVip: Boolean? = false
    var isVip: Boolean? = false
    var error: String? = null
    var code: String? = null
    var episodesWithSources: List<Int>? = null
    var partial: Boolean? = false
    var pollAfterMs: Long? = null
    while (hasNext()) {
      when (selectName(options)) {
        // sources (non-null)
        0 -> {
          sources = listOfVipSourceAdapter.fromJson(this)
          // An explicit JSON null for this non-null field throws instead of falling back to the
          // default.
          if (sources == null) throw Util.unexpectedNull("sources", "sources", this)
          else mask = mask and 1.inv()
        }
        1 -> {
          // A null is accepted here, and the bit is still cleared, so an explicit null overrides
          // any declared default.
          vipConfig = nullableVipTitleConfigAdapter.fromJson(this)
          mask = mask and 2.inv()
        }
        // requiresVip (non-null)
        2 -> {
          requiresVip = booleanAdapter.fromJson(this)
          if (requiresVip == null) throw Util.unexpectedNull("requiresVip", "requiresVip", this)
          else mask = mask and 4.inv()
        }
        3 -> {
          isVip = booleanAdapter.fromJson(this)
          if (isVip == null) throw Util.unexpectedNull("isVip", "isVip", this)
          else mask = mask and 8.inv()
        }
        4 -> {
          error = nullableStringAdapter.fromJson(this)
          mask = mask and 0x10.inv()
        }
        5 -> {
          code = nullableStringAdapter.fromJson(this)
          mask = mask and 0x20.inv()
        }
        6 -> {
          episodesWithSources = listOfIntAdapter.fromJson(this)
          if (episodesWithSources == null) throw Util.unexpectedNull("episodesWithSources",
              "episodesWithSources", this)
          else mask = mask and 0x40.inv()
        }
        // partial (non-null)
        7 -> {
          partial = booleanAdapter.fromJson(this)
          if (partial == null) throw Util.unexpectedNull("partial", "partial", this)
          else mask = mask and 0x80.inv()
        }
        8 -> {
          pollAfterMs = nullableLongAdapter.fromJson(this)
          mask = mask and 0x100.inv()
        }
        // no known name matched: skip name+value and continue
        -1 -> {
          // Both the unknown name and its whole value must be consumed, or the next selectName
          // would read the value as a name.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    // 0xfffffe00 is -1 with its low nine bits cleared, meaning all nine fields were present.
    if (mask == 0xfffffe00.toInt()) {
      // fast path
      return MediaSourcesResponse(
          sources = sources as List<VipSource>,
          vipConfig = vipConfig,
          requiresVip = requiresVip!!,
          isVip = isVip!!,
          error = error,
          code = code,
          episodesWithSources = episodesWithSources as List<Int>,
          partial = partial!!,
          pollAfterMs = pollAfterMs
      )
    }
    // The parameter list mirrors the primary constructor plus an Int mask and the marker; if it
    // does not match, getDeclaredConstructor throws NoSuchMethodException.
    val localConstructor: Constructor<MediaSourcesResponse> = constructorRef ?:
      MediaSourcesResponse::class.java.getDeclaredConstructor(List::class.java,
        VipTitleConfig::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
        String::class.java, String::class.java, List::class.java, Boolean::class.javaPrimitiveType,
        Long::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it
      }
    // For example, a body without "partial" leaves the mask at 0xfffffe80, so only partial takes
    // its default.
    val result: MediaSourcesResponse = localConstructor.newInstance(
        sources,
        vipConfig,
        requiresVip,
        isVip,
        error,
        code,
        episodesWithSources,
        partial,
        pollAfterMs,
        mask,
        null
    )
    return result
  }

  override fun toJson(writer: JsonWriter, response: MediaSourcesResponse?) {
    // Use nullSafe() to get a wrapper that writes null values.
    if (response == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    // Every field is emitted, in the same order as options, whatever its value.
    writer.beginObject()
    writer.name("sources")
    listOfVipSourceAdapter.toJson(writer, response.sources)
    writer.name("vipConfig")
    nullableVipTitleConfigAdapter.toJson(writer, response.vipConfig)
    writer.name("requiresVip")
    booleanAdapter.toJson(writer, response.requiresVip)
    writer.name("isVip")
    booleanAdapter.toJson(writer, response.isVip)
    writer.name("error")
    nullableStringAdapter.toJson(writer, response.error)
    writer.name("code")
    nullableStringAdapter.toJson(writer, response.code)
    writer.name("episodesWithSources")
    listOfIntAdapter.toJson(writer, response.episodesWithSources)
    writer.name("partial")
    booleanAdapter.toJson(writer, response.partial)
    writer.name("pollAfterMs")
    nullableLongAdapter.toJson(writer, response.pollAfterMs)
    writer.endObject()
  }
}
