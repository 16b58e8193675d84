// Stand-in: on JsonWriter d, u and p, and on JsonReader d, q, Y, e0, g0 and l, are shrunk names of Moshi's JsonWriter/JsonReader members (see each line); each hands on to the real member.
package com.solbetra.app.network

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/** JsonWriter.beginObject(). */
internal fun JsonWriter.d(): JsonWriter = beginObject()

/** JsonWriter.name(name). */
internal fun JsonWriter.u(name: String): JsonWriter = name(name)

/** JsonWriter.endObject(). */
internal fun JsonWriter.p(): JsonWriter = endObject()

/** JsonReader.beginObject(). */
internal fun JsonReader.d() = beginObject()

/** JsonReader.hasNext(). */
internal fun JsonReader.q(): Boolean = hasNext()

/** JsonReader.selectName(options). */
internal fun JsonReader.Y(options: JsonReader.Options): Int = selectName(options)

/** JsonReader.skipName(). */
internal fun JsonReader.e0() = skipName()

/** JsonReader.skipValue(). */
internal fun JsonReader.g0() = skipValue()

/** JsonReader.endObject(). */
internal fun JsonReader.l() = endObject()
