/*
 * Converts FavoriteEntry objects to and from JSON objects with the keys tmdb_id, media_type,
 * title, poster_path and original_language. fromJson reads the keys in any order into local
 * nullables and rejects a null or absent tmdb_id or media_type. It also uses a bit mask to record
 * whether original_language appeared. If it did, the regular constructor builds the result; if
 * not, a defaults constructor found by reflection and cached in constructorRef builds it. toJson
 * writes the five keys in a fixed order, using the same per-type adapters.
 */
package com.solbetra.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class FavoriteEntryJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FavoriteEntry>() {
  /**
   * selectName returns the position of a name in this list, so this order must match the when
   * branches in fromJson; moving a name would send its value to the wrong field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tmdb_id", "media_type", "title",
      "poster_path", "original_language")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tmdb_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "media_type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  /**
   * This is looked up on the first read that lacks original_language and reused after that;
   * concurrent first reads may each look it up, and the last write is kept.
   */
  @Volatile
  private var constructorRef: Constructor<FavoriteEntry>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(FavoriteEntry)"

  public override fun fromJson(reader: JsonReader): FavoriteEntry {
    var tmdb_id: Int? = null
    var media_type: String? = null
    var title: String? = null
    var poster_path: String? = null
    var original_language: String? = null
    // All bits start set, and only bit 4 (original_language) is ever cleared: reading that key
    // turns -1 into -17, which equals (1 shl 4).inv() and selects the direct constructor below.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws here, while an absent key throws missingProperty only after
        // the whole object has been read.
        0 -> tmdb_id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tmdb_id",
            "tmdb_id", reader)
        1 -> media_type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("media_type",
            "media_type", reader)
        2 -> title = nullableStringAdapter.fromJson(reader)
        3 -> poster_path = nullableStringAdapter.fromJson(reader)
        4 -> {
          original_language = nullableStringAdapter.fromJson(reader)
          // Marks original_language as present so its default is not applied.
          mask0 = mask0 and (1 shl 4).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == (1 shl 4).inv()) {
      return FavoriteEntry(
          tmdb_id = tmdb_id ?: throw Util.missingProperty("tmdb_id", "tmdb_id", reader),
          media_type = media_type ?: throw Util.missingProperty("media_type", "media_type", reader),
          title = title,
          poster_path = poster_path,
          original_language = original_language
      )
    }
    // Absent optional properties are filled in by the synthetic defaults constructor.
    val localConstructor: Constructor<FavoriteEntry> = this.constructorRef
        ?: FavoriteEntry::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
            String::class.java, String::class.java, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
    return localConstructor.newInstance(
        tmdb_id ?: throw Util.missingProperty("tmdb_id", "tmdb_id", reader),
        media_type ?: throw Util.missingProperty("media_type", "media_type", reader),
        title,
        poster_path,
        original_language,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: FavoriteEntry?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tmdb_id")
    intAdapter.toJson(writer, value_.tmdb_id)
    writer.name("media_type")
    stringAdapter.toJson(writer, value_.media_type)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("poster_path")
    nullableStringAdapter.toJson(writer, value_.poster_path)
    writer.name("original_language")
    nullableStringAdapter.toJson(writer, value_.original_language)
    writer.endObject()
  }
}
