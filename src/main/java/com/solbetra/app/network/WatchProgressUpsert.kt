package com.solbetra.app.network

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

/**
 * Cập nhật một bản ghi tiến độ xem. position_seconds/duration_seconds là GIÂY.
 */
@Keep
@JsonClass(generateAdapter = true)
data class WatchProgressUpsert(
    val user_id: String,
    val tmdb_id: Int,
    val media_type: String,
    val season: Int,
    val episode: Int,
    val title: String,
    val poster_path: String?,
    val position_seconds: Int,
    val duration_seconds: Int
)
