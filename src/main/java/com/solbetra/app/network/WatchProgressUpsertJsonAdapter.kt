/*
 * Converts WatchProgressUpsert to and from a JSON object through Moshi, with one JSON key per
 * constructor field. Reading matches each key against a fixed options table, stores values in
 * local nullable holders, skips unknown keys, and builds the object only after the closing brace,
 * once every required field has been seen. Writing emits the same nine keys in the same order. The
 * three delegate adapters are resolved once from the Moshi instance at construction and reused on
 * every call.
 */
package com.solbetra.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import jsonutil.JsonErrors

class WatchProgressUpsertJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WatchProgressUpsert>() {
    /**
     * The position of each name here is the index that selectName returns, and the when branches
     * in fromJson depend on it: 0 is user_id, 5 is title and 8 is duration_seconds. Reordering
     * this list without changing the branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user_id",
        "tmdb_id", "media_type", "season", "episode", "title", "poster_path",
        "position_seconds", "duration_seconds")

    /**
     * Shared by user_id, media_type and title, which all reject null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "user_id")

    /**
     * Shared by all five Int fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!,
        emptySet(), "tmdb_id")

    /**
     * Used only for poster_path, the one field whose type allows null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "poster_path")

    /**
     * The capacity of 41 is exactly the length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 19 for "WatchProgressUpsert" and 1 for ")".
     */
    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("WatchProgressUpsert").append(')')
        }

    /**
     * A null holder means the key has not been seen yet. If a key appears twice, the later value
     * overwrites the earlier one. An explicit JSON null on a required key fails at once through
     * unexpectedNull. A required key that never appears fails only after the whole object has been
     * read, through missingProperty.
     */
    override fun fromJson(reader: JsonReader): WatchProgressUpsert {
        var userId: String? = null
        var tmdbId: Int? = null
        var mediaType: String? = null
        var season: Int? = null
        var episode: Int? = null
        var title: String? = null
        var posterPath: String? = null
        var positionSeconds: Int? = null
        var durationSeconds: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key that is not in options. Both the name and its
            // value must then be skipped, so the reader is left at the next key.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName()
                    reader.skipValue() }
                0 -> {
                    userId = stringAdapter.fromJson(reader)
                    if (userId == null) {
                        throw JsonErrors.unexpectedNull("user_id", "user_id", reader)
                    }
                }
                1 -> {
                    tmdbId = intAdapter.fromJson(reader)
                    if (tmdbId == null) {
                        throw JsonErrors.unexpectedNull("tmdb_id", "tmdb_id", reader)
                    }
                }
                2 -> {
                    mediaType = stringAdapter.fromJson(reader)
                    if (mediaType == null) {
                        throw JsonErrors.unexpectedNull("media_type", "media_type", reader)
                    }
                }
                3 -> {
                    season = intAdapter.fromJson(reader)
                    if (season == null) {
                        throw JsonErrors.unexpectedNull("season", "season", reader)
                    }
                }
                4 -> {
                    episode = intAdapter.fromJson(reader)
                    if (episode == null) {
                        throw JsonErrors.unexpectedNull("episode", "episode", reader)
                    }
                }
                5 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw JsonErrors.unexpectedNull("title", "title", reader)
                    }
                }
                // No check is made here. An explicit null and an absent key both leave posterPath
                // null, and both are accepted.
                6 -> posterPath = nullableStringAdapter.fromJson(reader)
                7 -> {
                    positionSeconds = intAdapter.fromJson(reader)
                    if (positionSeconds == null) {
                        throw JsonErrors.unexpectedNull("position_seconds", "position_seconds", reader)
                    }
                }
                8 -> {
                    durationSeconds = intAdapter.fromJson(reader)
                    if (durationSeconds == null) {
                        throw JsonErrors.unexpectedNull("duration_seconds", "duration_seconds", reader)
                    }
                }
            }
        }
        reader.endObject()
        // These checks are reached only after endObject. A payload with every key except
        // duration_seconds is read to the end and then fails on the last check.
        if (userId == null) {
            throw JsonErrors.missingProperty("user_id", "user_id", reader)
        }
        if (tmdbId == null) {
            throw JsonErrors.missingProperty("tmdb_id", "tmdb_id", reader)
        }
        if (mediaType == null) {
            throw JsonErrors.missingProperty("media_type", "media_type", reader)
        }
        if (season == null) {
            throw JsonErrors.missingProperty("season", "season", reader)
        }
        if (episode == null) {
            throw JsonErrors.missingProperty("episode", "episode", reader)
        }
        if (title == null) {
            throw JsonErrors.missingProperty("title", "title", reader)
        }
        if (positionSeconds == null) {
            throw JsonErrors.missingProperty("position_seconds", "position_seconds", reader)
        }
        if (durationSeconds == null) {
            throw JsonErrors.missingProperty("duration_seconds", "duration_seconds", reader)
        }
        return WatchProgressUpsert(
            user_id = userId,
            tmdb_id = tmdbId,
            media_type = mediaType,
            season = season,
            episode = episode,
            title = title,
            poster_path = posterPath,
            position_seconds = positionSeconds,
            duration_seconds = durationSeconds,
        )
    }

    /**
     * The type here allows null, but a null value is rejected. Nullable values are meant to be
     * written through a nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: WatchProgressUpsert?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options table, and poster_path is passed to
        // the nullable adapter.
        writer.beginObject()
        writer.name("user_id")
        stringAdapter.toJson(writer, value_.user_id)
        writer.name("tmdb_id")
        intAdapter.toJson(writer, value_.tmdb_id)
        writer.name("media_type")
        stringAdapter.toJson(writer, value_.media_type)
        writer.name("season")
        intAdapter.toJson(writer, value_.season)
        writer.name("episode")
        intAdapter.toJson(writer, value_.episode)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("poster_path")
        nullableStringAdapter.toJson(writer, value_.poster_path)
        writer.name("position_seconds")
        intAdapter.toJson(writer, value_.position_seconds)
        writer.name("duration_seconds")
        intAdapter.toJson(writer, value_.duration_seconds)
        writer.endObject()
    }
}
