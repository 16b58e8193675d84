// Stand-in: g3.d_2 and g3.MoshiUtil are shrunk names of Moshi's com.squareup.moshi.internal.Util
// (d_2.c = DEFAULT_CONSTRUCTOR_MARKER, d_2.e = missingProperty, d_2.j = unexpectedNull).
package g3

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

typealias MoshiUtil = Util

object d_2 {
    @JvmField
    val c: Class<*>? = Util.DEFAULT_CONSTRUCTOR_MARKER

    @JvmStatic
    fun e(propertyName: String, jsonName: String, reader: JsonReader): JsonDataException =
        Util.missingProperty(propertyName, jsonName, reader)

    @JvmStatic
    fun j(propertyName: String, jsonName: String, reader: JsonReader): JsonDataException =
        Util.unexpectedNull(propertyName, jsonName, reader)
}
