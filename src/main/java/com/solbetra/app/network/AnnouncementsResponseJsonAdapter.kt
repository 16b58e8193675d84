/*
 * Converts AnnouncementsResponse to and from JSON for Moshi, reading its single announcements key
 * through a list adapter built from the given Moshi. fromJson records in mask0 whether the key
 * appeared, then picks either the direct constructor or a cached reflective one that lets the
 * default apply. toJson always writes the key.
 */
package com.solbetra.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import a.a_2
import g3.d_2
import java.lang.reflect.Constructor

class AnnouncementsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AnnouncementsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("announcements")

  private val listOfAnnouncementItemAdapter: JsonAdapter<List<AnnouncementItem>> =
      moshi.adapter(a_2.G(AnnouncementItem::class.java),
      emptySet(), "announcements")

  @Volatile
  private var constructorRef: Constructor<AnnouncementsResponse>? = null

  /**
   * 43 equals the length of GeneratedJsonAdapter(AnnouncementsResponse): 21 + 21 + 1 characters.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("AnnouncementsResponse").append(')') }

  override fun fromJson(reader: JsonReader): AnnouncementsResponse {
    var announcements: List<AnnouncementItem>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null here throws instead of falling back to the empty-list default.
          announcements = listOfAnnouncementItemAdapter.fromJson(reader)
              ?: throw d_2.j("announcements", "announcements", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // Bit 0 is cleared only when the key was read. With announcements absent, mask0 stays -1 and
    // the reflective constructor is used, which leaves the list empty.
    if (mask0 == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return AnnouncementsResponse(
        announcements = announcements as List<AnnouncementItem>,
      )
    }
    val localConstructor = this.constructorRef ?:
        AnnouncementsResponse::class.java.getDeclaredConstructor(List::class.java,
            Int::class.javaPrimitiveType, d_2.c).also { this.constructorRef =
        it }
    return localConstructor.newInstance(
        announcements,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: AnnouncementsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("announcements")
    listOfAnnouncementItemAdapter.toJson(writer, value_.announcements)
    writer.endObject()
  }
}
