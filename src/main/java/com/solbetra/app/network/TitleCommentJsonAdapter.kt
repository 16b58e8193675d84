/*
 * Converts TitleComment values to and from JSON objects with Moshi, delegating each field to an
 * adapter for its type. fromJson reads names in any order and skips unknown ones. It clears a bit
 * in mask0 for each defaulted field it sees: user_id, is_vip_author, up_count, down_count,
 * parent_id and author_avatar. If all six appeared the primary constructor is used; otherwise the
 * Kotlin defaults constructor, cached in constructorRef, takes the mask so absent fields get their
 * defaults. toJson writes all ten fields in the options order.
 */
package com.solbetra.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import g3.MoshiUtil
import java.lang.reflect.Constructor

public class TitleCommentJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TitleComment>() {
  /**
   * selectName returns these indices for the when branches to match; for defaulted fields the
   * index also serves as the mask bit, which equals the constructor parameter position.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "user_id",
      "user_display_name", "is_vip_author", "comment_text", "created_at", "up_count", "down_count",
      "parent_id", "author_avatar")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "id")

  /**
   * Also serves user_display_name and author_avatar, so JSON null is accepted for all three.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "user_id")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "is_vip_author")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "comment_text")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "up_count")

  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "parent_id")

  @Volatile
  private var constructorRef: Constructor<TitleComment>? = null

  /**
   * 34 is exactly the built length: 21 prefix characters, 12 for the class name and 1 closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("TitleComment").append(')') }

  public override fun fromJson(reader: JsonReader): TitleComment {
    var id: Long? = null
    var userId: String? = null
    var userDisplayName: String? = null
    // These three are primitives, so they start at false and 0 rather than null; if their field is
    // absent the placeholder is passed but ignored because its mask bit stays set.
    var isVipAuthor: Boolean = false
    var commentText: String? = null
    var createdAt: String? = null
    var upCount: Int = 0
    var downCount: Int = 0
    var parentId: Long? = null
    var authorAvatar: String? = null
    // One bit per parameter with a default value; cleared once the JSON supplies it
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // id has no mask bit: an explicit null throws here, and an absent id throws
        // missingProperty once the object has been read.
        0 -> id = longAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull("id", "id", reader)
        1 -> {
          userId = nullableStringAdapter.fromJson(reader)
          // user_id is nullable yet defaulted, so an explicit JSON null still clears bit 1 and
          // overrides the default.
          mask0 = mask0 and (1 shl 1).inv()
        }
        // user_display_name has no bit, so when absent it is passed as null rather than defaulted.
        2 -> userDisplayName = nullableStringAdapter.fromJson(reader)
        3 -> {
          isVipAuthor = booleanAdapter.fromJson(reader) ?: throw
              MoshiUtil.unexpectedNull("is_vip_author", "is_vip_author", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> commentText = stringAdapter.fromJson(reader) ?: throw
            MoshiUtil.unexpectedNull("comment_text", "comment_text", reader)
        5 -> createdAt = stringAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull(
            "created_at", "created_at", reader)
        6 -> {
          upCount = intAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull("up_count",
              "up_count", reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          downCount = intAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull("down_count",
              "down_count", reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          parentId = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          authorAvatar = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        -1 -> {
          // An unmatched name is not consumed by selectName, so both the name and its value are
          // skipped here to stay aligned.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The six bits sum to 2+8+64+128+256+512 = 970, so the all-present value is ~970 = -971. JSON
    // without up_count leaves bit 6 set, giving ~906 = -907, and the defaults constructor is used.
    if (mask0 == ((1 shl 1) or (1 shl 3) or (1 shl 6) or (1 shl 7) or (1 shl 8) or
        (1 shl 9)).inv()) {
      // Every parameter with a default was present, so the primary constructor is enough
      return TitleComment(
          id = id ?: throw MoshiUtil.missingProperty("id", "id", reader),
          user_id = userId,
          user_display_name = userDisplayName,
          is_vip_author = isVipAuthor,
          comment_text = commentText ?: throw MoshiUtil.missingProperty("comment_text",
              "comment_text", reader),
          created_at = createdAt ?: throw MoshiUtil.missingProperty("created_at", "created_at",
              reader),
          up_count = upCount,
          down_count = downCount,
          parent_id = parentId,
          author_avatar = authorAvatar,
          )
    }
    // Otherwise go through the synthetic defaults constructor so missing values get their defaults
    val localConstructor: Constructor<TitleComment> = this.constructorRef
        ?: TitleComment::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
            String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Long::class.javaObjectType, String::class.java,
            Int::class.javaPrimitiveType, MoshiUtil.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // id, comment_text and created_at are still required and throw missingProperty if absent;
    // mask0 and a null marker follow the ten values.
    return localConstructor.newInstance(
        id ?: throw MoshiUtil.missingProperty("id", "id", reader),
        userId,
        userDisplayName,
        isVipAuthor,
        commentText ?: throw MoshiUtil.missingProperty("comment_text", "comment_text", reader),
        createdAt ?: throw MoshiUtil.missingProperty("created_at", "created_at", reader),
        upCount,
        downCount,
        parentId,
        authorAvatar,
        mask0,
        null,
        )
  }

  /**
   * A null value is rejected rather than written; otherwise all ten properties are written in the
   * options order, nullable ones included.
   */
  public override fun toJson(writer: JsonWriter, value_: TitleComment?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("user_id")
    nullableStringAdapter.toJson(writer, value_.user_id)
    writer.name("user_display_name")
    nullableStringAdapter.toJson(writer, value_.user_display_name)
    writer.name("is_vip_author")
    booleanAdapter.toJson(writer, value_.is_vip_author)
    writer.name("comment_text")
    stringAdapter.toJson(writer, value_.comment_text)
    writer.name("created_at")
    stringAdapter.toJson(writer, value_.created_at)
    writer.name("up_count")
    intAdapter.toJson(writer, value_.up_count)
    writer.name("down_count")
    intAdapter.toJson(writer, value_.down_count)
    writer.name("parent_id")
    nullableLongAdapter.toJson(writer, value_.parent_id)
    writer.name("author_avatar")
    nullableStringAdapter.toJson(writer, value_.author_avatar)
    writer.endObject()
  }
}
