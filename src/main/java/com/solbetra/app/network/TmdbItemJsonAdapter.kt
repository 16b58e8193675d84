/*
 * Converts TMDB item JSON objects to TmdbItem instances and back using Moshi. fromJson matches
 * each key against a fixed option list and reads values through per-type delegate adapters. It
 * also records in a bitmask which optional keys appeared. If every optional key was present it
 * calls the ordinary constructor; otherwise it invokes a reflected defaults constructor so absent
 * keys take TmdbItem's declared defaults. toJson writes all thirteen keys in a fixed order, and
 * the reflected constructor is cached in a volatile field after its first lookup.
 */
package com.solbetra.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import a.LazyFactory
import java.lang.reflect.Constructor

class TmdbItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TmdbItem>() {
    /**
     * The indices returned by selectName follow this order, so the when branches and the mask bit
     * values in fromJson depend on it; reordering names breaks both.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "title",
            "name",
            "overview",
            "poster_path",
            "backdrop_path",
            "release_date",
            "first_air_date",
            "vote_average",
            "media_type",
            "popularity",
            "original_language",
            "genre_ids",
        )

    /**
     * Delegate for id, the only field that must be non-null.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "id",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "title",
        )

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(
            Double::class.javaObjectType,
            emptySet(),
            "vote_average",
        )

    /**
     * Delegate for the genre_ids array of boxed integers; the list itself may be null.
     */
    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
        moshi.adapter(
            LazyFactory.newListType(Int::class.javaObjectType),
            emptySet(),
            "genre_ids",
        )

    /**
     * Defaults constructor found by reflection the first time fromJson needs it, then reused;
     * volatile so other threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<TmdbItem>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TmdbItem)"

    override fun fromJson(reader: JsonReader): TmdbItem {
        var id: Int? = null
        var title: String? = null
        var name: String? = null
        var overview: String? = null
        var posterPath: String? = null
        var backdropPath: String? = null
        var releaseDate: String? = null
        var firstAirDate: String? = null
        var voteAverage: Double? = null
        var mediaType: String? = null
        var popularity: Double? = null
        var originalLanguage: String? = null
        var genreIds: List<Int>? = null

        // Starts with every bit set; the optional key at option index k clears bit k (value 2^k).
        // For example, if title (bit 1) and name (bit 2) are absent, mask ends as -8191 | 6 =
        // -8185, so the defaults path runs.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for keys not in options; their names and values are skipped,
            // so unknown fields are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val parsed = intAdapter.fromJson(reader)
                    id = parsed
                    if (parsed == null) {
                        // A present but null id is an error rather than a reason to use a default.
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    overview = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    posterPath = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    backdropPath = nullableStringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    releaseDate = nullableStringAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    firstAirDate = nullableStringAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    voteAverage = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    mediaType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    popularity = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 1024.inv()
                }
                11 -> {
                    originalLanguage = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2048.inv()
                }
                12 -> {
                    genreIds = nullableListOfIntAdapter.fromJson(reader)
                    mask = mask and 4096.inv()
                }
                else -> Unit
            }
        }
        reader.endObject()

        // -8191 is -1 with bits 1 through 12 cleared (2+4+...+4096 = 8190), meaning all twelve
        // optional keys appeared, so no defaults are needed and the plain constructor suffices.
        if (mask == -8191) {
            return TmdbItem(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                title = title,
                name = name,
                overview = overview,
                poster_path = posterPath,
                backdrop_path = backdropPath,
                release_date = releaseDate,
                first_air_date = firstAirDate,
                vote_average = voteAverage,
                media_type = mediaType,
                popularity = popularity,
                original_language = originalLanguage,
                genre_ids = genreIds,
            )
        }

        // The signature is the thirteen field types plus an int mask and Moshi's marker type,
        // matching the fifteen-slot argument array below.
        val constructor =
            constructorRef ?: TmdbItem::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Double::class.javaObjectType,
                String::class.java,
                Double::class.javaObjectType,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also {
                constructorRef = it
            }

        // Slot order must match the reflected signature; slot 13 carries the mask so the
        // constructor applies TmdbItem's defaults for set bits, and slot 14 fills the marker
        // parameter with null.
        val args =
            arrayOfNulls<Any>(15).apply {
                // id has no bit of its own in the mask, so its absence is reported here, just as
                // on the direct-constructor path.
                this[0] = id ?: throw Util.missingProperty("id", "id", reader)
                this[1] = title
                this[2] = name
                this[3] = overview
                this[4] = posterPath
                this[5] = backdropPath
                this[6] = releaseDate
                this[7] = firstAirDate
                this[8] = voteAverage
                this[9] = mediaType
                this[10] = popularity
                this[11] = originalLanguage
                this[12] = genreIds
                this[13] = mask
                this[14] = null
            }

        return constructor.newInstance(*args)
    }

    override fun toJson(
        writer: JsonWriter,
        value: TmdbItem?,
    ) {
        // The adapter itself is not null-safe, so callers that need to write null must wrap it
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written, including null ones, in the same order as options; whether
        // null values appear in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)

        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)

        writer.name("overview")
        nullableStringAdapter.toJson(writer, value.overview)

        writer.name("poster_path")
        nullableStringAdapter.toJson(writer, value.poster_path)

        writer.name("backdrop_path")
        nullableStringAdapter.toJson(writer, value.backdrop_path)

        writer.name("release_date")
        nullableStringAdapter.toJson(writer, value.release_date)

        writer.name("first_air_date")
        nullableStringAdapter.toJson(writer, value.first_air_date)

        writer.name("vote_average")
        nullableDoubleAdapter.toJson(writer, value.vote_average)

        writer.name("media_type")
        nullableStringAdapter.toJson(writer, value.media_type)

        writer.name("popularity")
        nullableDoubleAdapter.toJson(writer, value.popularity)

        writer.name("original_language")
        nullableStringAdapter.toJson(writer, value.original_language)

        writer.name("genre_ids")
        nullableListOfIntAdapter.toJson(writer, value.genre_ids)

        writer.endObject()
    }
}
