/*
 * Converts TmdbCredits to and from a JSON object with "cast" and "crew" arrays, handing each list
 * to a Moshi list adapter built once in the constructor. fromJson records which keys appeared in a
 * bit mask. When both keys appeared it uses the plain constructor; otherwise it uses a defaults
 * constructor found by reflection and cached. toJson always writes both keys in a fixed order.
 */
package com.solbetra.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TmdbCreditsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TmdbCredits>() {
    /**
     * Index order must match the when branches in fromJson: 0 is cast, 1 is crew.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cast", "crew")

    private val nullableListOfTmdbCastMemberAdapter: JsonAdapter<List<TmdbCastMember>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TmdbCastMember::class.java), emptySet(), "cast")

    private val nullableListOfTmdbCrewMemberAdapter: JsonAdapter<List<TmdbCrewMember>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TmdbCrewMember::class.java), emptySet(), "crew")

    @Volatile
    private var constructorRef: Constructor<TmdbCredits>? = null

    override fun fromJson(reader: JsonReader): TmdbCredits {
        var result0: List<TmdbCastMember>? = null
        var result1: List<TmdbCrewMember>? = null
        // Each cleared bit marks a property present in the JSON; set bits fall back to the constructor defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { result0 = nullableListOfTmdbCastMemberAdapter.fromJson(reader); mask0 = mask0 and 1.inv() }
                1 -> { result1 = nullableListOfTmdbCrewMemberAdapter.fromJson(reader); mask0 = mask0 and 2.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // Seeing both keys clears bits 1 and 2: -1 and ~1 and ~2 gives -4, so the two-argument
        // constructor is enough. An explicit JSON null still counts as seen.
        if (mask0 == -4) {
            return TmdbCredits(result0, result1)
        }
        // A missing key leads here: Kotlin's defaults constructor takes the mask, so set bits use
        // the declared defaults. It is looked up once and cached, though simultaneous first calls
        // may each look it up.
        val localConstructor: Constructor<TmdbCredits> = this.constructorRef
            ?: TmdbCredits::class.java.getDeclaredConstructor(
                List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(result0, result1, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: TmdbCredits?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("cast"); nullableListOfTmdbCastMemberAdapter.toJson(writer, value_.cast)
        writer.name("crew"); nullableListOfTmdbCrewMemberAdapter.toJson(writer, value_.crew)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TmdbCredits)"
}
