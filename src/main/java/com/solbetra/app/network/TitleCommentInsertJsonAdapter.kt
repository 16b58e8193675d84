/*
 * Converts TitleCommentInsert values to and from JSON objects with Moshi, using one delegate
 * adapter per field type. fromJson reads names in any order and skips unknown ones. It records in
 * mask0 whether the two defaulted fields, parent_id and author_avatar, were seen. When both were
 * seen it calls the primary constructor; otherwise it calls the Kotlin defaults constructor, found
 * once by reflection and cached in constructorRef. toJson writes all eight fields in a fixed
 * order.
 */
package com.solbetra.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import g3.MoshiUtil
import java.lang.reflect.Constructor

public class TitleCommentInsertJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TitleCommentInsert>() {
  /**
   * The index of each name here is what selectName returns and what the when branches in fromJson
   * match, so reordering names means renumbering those branches; for parent_id and author_avatar
   * the index also serves as their mask bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tmdb_id", "media_type",
      "user_id", "user_display_name", "is_vip_author", "comment_text", "parent_id",
      "author_avatar")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "tmdb_id")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "media_type")

  /**
   * Shared by user_display_name and author_avatar, so a JSON null is accepted for both and kept as
   * null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "user_display_name")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "is_vip_author")

  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "parent_id")

  @Volatile
  private var constructorRef: Constructor<TitleCommentInsert>? = null

  /**
   * The capacity of 40 is exactly the length of the text built: 21 characters of prefix, 18 for
   * the class name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("TitleCommentInsert").append(')') }

  public override fun fromJson(reader: JsonReader): TitleCommentInsert {
    // Every local starts as null so an absent name can be told from a present one; required fields
    // are checked only after the whole object is read.
    var tmdbId: Int? = null
    var mediaType: String? = null
    var userId: String? = null
    var userDisplayName: String? = null
    var isVipAuthor: Boolean? = null
    var commentText: String? = null
    var parentId: Long? = null
    var authorAvatar: String? = null
    // One bit per parameter with a default value; cleared once the JSON supplies it
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a non-null field fails here at once, while a field that is simply absent
        // fails later through missingProperty.
        0 -> tmdbId = intAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull("tmdb_id",
            "tmdb_id", reader)
        1 -> mediaType = stringAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull(
            "media_type", "media_type", reader)
        2 -> userId = stringAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull("user_id",
            "user_id", reader)
        // user_display_name has no mask bit, so when it is absent it stays null and null is passed
        // to either constructor.
        3 -> userDisplayName = nullableStringAdapter.fromJson(reader)
        4 -> isVipAuthor = booleanAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull(
            "is_vip_author", "is_vip_author", reader)
        5 -> commentText = stringAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull(
            "comment_text", "comment_text", reader)
        6 -> {
          parentId = nullableLongAdapter.fromJson(reader)
          // Bit 6 is cleared even when the JSON value is null, so an explicit null replaces the
          // constructor default instead of falling back to it.
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          authorAvatar = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        -1 -> {
          // selectName returns -1 without consuming an unmatched name, so both the name and its
          // value must be skipped to keep the reader aligned.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The target is ~(64 | 128) = -193. If only parent_id appeared, mask0 is ~64 = -65 with bit 7
    // still set, so the defaults constructor below fills author_avatar with its default.
    if (mask0 == ((1 shl 6) or (1 shl 7)).inv()) {
      // Every parameter with a default was present, so the primary constructor is enough
      return TitleCommentInsert(
          tmdb_id = tmdbId ?: throw MoshiUtil.missingProperty("tmdb_id", "tmdb_id", reader),
          media_type = mediaType ?: throw MoshiUtil.missingProperty("media_type", "media_type",
              reader),
          user_id = userId ?: throw MoshiUtil.missingProperty("user_id", "user_id", reader),
          user_display_name = userDisplayName,
          is_vip_author = isVipAuthor ?: throw MoshiUtil.missingProperty("is_vip_author",
              "is_vip_author", reader),
          comment_text = commentText ?: throw MoshiUtil.missingProperty("comment_text",
              "comment_text", reader),
          parent_id = parentId,
          author_avatar = authorAvatar,
          )
    }
    // Otherwise go through the synthetic defaults constructor so missing values get their defaults
    val localConstructor: Constructor<TitleCommentInsert> = this.constructorRef
        ?: TitleCommentInsert::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
            String::class.java, String::class.java, String::class.java,
            Boolean::class.javaPrimitiveType, String::class.java, Long::class.javaObjectType,
            String::class.java, Int::class.javaPrimitiveType,
            MoshiUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // After the eight values come mask0, whose set bits tell Kotlin's defaults constructor to
    // ignore the passed value and use the default, and a null for the marker parameter.
    return localConstructor.newInstance(
        tmdbId ?: throw MoshiUtil.missingProperty("tmdb_id", "tmdb_id", reader),
        mediaType ?: throw MoshiUtil.missingProperty("media_type", "media_type", reader),
        userId ?: throw MoshiUtil.missingProperty("user_id", "user_id", reader),
        userDisplayName,
        isVipAuthor ?: throw MoshiUtil.missingProperty("is_vip_author", "is_vip_author", reader),
        commentText ?: throw MoshiUtil.missingProperty("comment_text", "comment_text", reader),
        parentId,
        authorAvatar,
        mask0,
        null,
        )
  }

  /**
   * A null value is rejected rather than written; otherwise every property, nullable ones
   * included, is written under its name in the options order.
   */
  public override fun toJson(writer: JsonWriter, value_: TitleCommentInsert?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tmdb_id")
    intAdapter.toJson(writer, value_.tmdb_id)
    writer.name("media_type")
    stringAdapter.toJson(writer, value_.media_type)
    writer.name("user_id")
    stringAdapter.toJson(writer, value_.user_id)
    writer.name("user_display_name")
    nullableStringAdapter.toJson(writer, value_.user_display_name)
    writer.name("is_vip_author")
    booleanAdapter.toJson(writer, value_.is_vip_author)
    writer.name("comment_text")
    stringAdapter.toJson(writer, value_.comment_text)
    writer.name("parent_id")
    nullableLongAdapter.toJson(writer, value_.parent_id)
    writer.name("author_avatar")
    nullableStringAdapter.toJson(writer, value_.author_avatar)
    writer.endObject()
  }
}
