/*
 * Converts FavoriteUpsert objects to and from JSON objects with the keys user_id, tmdb_id,
 * media_type, title, poster_path and original_language. fromJson collects the values into local
 * nullables and requires non-null user_id, tmdb_id and media_type. It clears bit 5 of a mask when
 * original_language is read, and that mask decides between the plain constructor and a cached
 * reflective one that applies the declared default. toJson writes all six keys in a fixed order,
 * and stringAdapter serves both user_id and media_type.
 */
package com.solbetra.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class FavoriteUpsertJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FavoriteUpsert>() {
  /**
   * Index order matters: selectName returns 0 for user_id through 5 for original_language,
   * matching the when branches, and returns -1 for keys outside this list, which are then skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user_id", "tmdb_id",
      "media_type", "title", "poster_path", "original_language")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "user_id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tmdb_id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  @Volatile
  private var constructorRef: Constructor<FavoriteUpsert>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(FavoriteUpsert)"

  public override fun fromJson(reader: JsonReader): FavoriteUpsert {
    var user_id: String? = null
    var tmdb_id: Int? = null
    var media_type: String? = null
    var title: String? = null
    var poster_path: String? = null
    var original_language: String? = null
    // For example, with original_language present, -1 and -33 give -33, equal to (1 shl 5).inv(),
    // so the plain constructor runs; without it mask0 stays -1, and the reflective path passes
    // that value as the defaults mask.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> user_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user_id",
            "user_id", reader)
        1 -> tmdb_id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tmdb_id",
            "tmdb_id", reader)
        2 -> media_type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("media_type",
            "media_type", reader)
        // title and poster_path accept null and stay null when absent, so they need no presence
        // bit.
        3 -> title = nullableStringAdapter.fromJson(reader)
        4 -> poster_path = nullableStringAdapter.fromJson(reader)
        5 -> {
          original_language = nullableStringAdapter.fromJson(reader)
          // Marks original_language as present so its default is not applied.
          mask0 = mask0 and (1 shl 5).inv()
        }
      }
    }
    reader.endObject()
    // Because original_language defaults to null, an absent key and an explicit null produce the
    // same value; they differ only in which constructor builds the object.
    if (mask0 == (1 shl 5).inv()) {
      return FavoriteUpsert(
          user_id = user_id ?: throw Util.missingProperty("user_id", "user_id", reader),
          tmdb_id = tmdb_id ?: throw Util.missingProperty("tmdb_id", "tmdb_id", reader),
          media_type = media_type ?: throw Util.missingProperty("media_type", "media_type", reader),
          title = title,
          poster_path = poster_path,
          original_language = original_language
      )
    }
    // Absent optional properties are filled in by the synthetic defaults constructor.
    val localConstructor: Constructor<FavoriteUpsert> = this.constructorRef
        ?: FavoriteUpsert::class.java.getDeclaredConstructor(String::class.java,
            Int::class.javaPrimitiveType, String::class.java, String::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
    return localConstructor.newInstance(
        user_id ?: throw Util.missingProperty("user_id", "user_id", reader),
        tmdb_id ?: throw Util.missingProperty("tmdb_id", "tmdb_id", reader),
        media_type ?: throw Util.missingProperty("media_type", "media_type", reader),
        title,
        poster_path,
        original_language,
        mask0,
        null
    )
  }

  /**
   * Null fields are passed to nullableStringAdapter, and whether they appear as JSON null or are
   * dropped depends on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: FavoriteUpsert?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user_id")
    stringAdapter.toJson(writer, value_.user_id)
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
