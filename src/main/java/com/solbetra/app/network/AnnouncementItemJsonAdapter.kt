/*
 * Converts AnnouncementItem to and from JSON objects for Moshi, using one adapter per field type
 * taken from the given Moshi. fromJson reads the object in one pass, rejects nulls for the four
 * String fields, and records in mask0 which defaultable fields arrived. It then calls the
 * constructor directly, or, when some of those fields were missing, the cached constructor that
 * takes the mask. toJson writes all seven keys in a fixed order.
 */
package com.solbetra.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import g3.d_2
import java.lang.reflect.Constructor

class AnnouncementItemJsonAdapter(moshi: Moshi) : JsonAdapter<AnnouncementItem>() {
  /**
   * The position of each name here is the index that selectName returns, so this order must match
   * the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "title", "body",
      "createdAt", "linkTmdbId", "linkMediaType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "createdAt")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "linkTmdbId")

  @Volatile
  private var constructorRef: Constructor<AnnouncementItem>? = null

  /**
   * 38 is the exact length of GeneratedJsonAdapter(AnnouncementItem): 21 + 16 + 1 characters.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("AnnouncementItem").append(')') }

  override fun fromJson(reader: JsonReader): AnnouncementItem {
    var id: String? = null
    var type: String? = null
    var title: String? = null
    var body: String? = null
    var createdAt: String? = null
    var linkTmdbId: Int? = null
    var linkMediaType: String? = null
    // All bits start set. Bits 1, 4, 5 and 6 are cleared when type, createdAt, linkTmdbId or
    // linkMediaType is read, so a bit that is still set marks a parameter left to its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> id = stringAdapter.fromJson(reader) ?: throw d_2.j("id", "id", reader)
        1 -> {
          type = stringAdapter.fromJson(reader) ?:
              throw d_2.j("type", "type", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> title = stringAdapter.fromJson(reader)
            ?: throw d_2.j("title", "title", reader)
        3 -> body = stringAdapter.fromJson(reader) ?:
            throw d_2.j("body", "body", reader)
        4 -> {
          createdAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          linkTmdbId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          linkMediaType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffff8d has exactly bits 1, 4, 5 and 6 clear, so this holds only when all four
    // defaultable keys appeared. For example, with linkTmdbId absent, mask0 is 0xffffffad and the
    // reflective path runs instead.
    if (mask0 == 0xffffff8d.toInt()) {
      val nonNullId = id ?: throw d_2.e("id", "id", reader)
      // The cast holds because bit 1 is cleared only after a non-null type was read.
      val nonNullType = type as String
      val nonNullTitle = title ?: throw d_2.e("title", "title", reader)
      val nonNullBody = body ?: throw d_2.e("body", "body", reader)
      return AnnouncementItem(
        id = nonNullId,
        type = nonNullType,
        title = nonNullTitle,
        body = nonNullBody,
        createdAt = createdAt,
        linkTmdbId = linkTmdbId,
        linkMediaType = linkMediaType,
      )
    }
    val localConstructor = this.constructorRef ?:
        AnnouncementItem::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
            d_2.c).also { this.constructorRef = it }
    // The mask and a trailing null are passed along so that AnnouncementItem applies its own
    // defaults for the parameters whose bits are still set.
    return localConstructor.newInstance(
        id ?: throw d_2.e("id", "id", reader),
        type,
        title ?: throw d_2.e("title", "title", reader),
        body ?: throw d_2.e("body", "body", reader),
        createdAt,
        linkTmdbId,
        linkMediaType,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: AnnouncementItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("body")
    stringAdapter.toJson(writer, value_.body)
    writer.name("createdAt")
    nullableStringAdapter.toJson(writer, value_.createdAt)
    writer.name("linkTmdbId")
    nullableIntAdapter.toJson(writer, value_.linkTmdbId)
    writer.name("linkMediaType")
    nullableStringAdapter.toJson(writer, value_.linkMediaType)
    writer.endObject()
  }
}
