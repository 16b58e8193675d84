package com.solbetra.app.network

import retrofit2.http.GET
import retrofit2.http.Query

/** The backend's online subtitles: the subtitles found for a title, and the text of one of them. */
interface SubtitleApi {
    @GET("api/subtitles")
    suspend fun search(
        @Query("tmdb_id") tmdbId: Int,
        @Query("type") mediaType: String,
        @Query("query") title: String?,
        @Query("season") season: Int?,
        @Query("episode") episode: Int?,
    ): SubtitleSearchResponse

    /** Same path as search; the file_id (or url) of a search result asks for its text. */
    @GET("api/subtitles")
    suspend fun download(
        @Query("file_id") fileId: Long?,
        @Query("url") url: String?,
        @Query("source") source: String?,
    ): SubtitleDownloadResponse
}
