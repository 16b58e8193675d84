/*
 * Declares three suspend GET calls to one media-sources endpoint that differ only in which query
 * parameters they send: one episode, a movie, or a whole season's episodes. Each returns a
 * nullable MediaSourcesResponse.
 */
package com.solbetra.app.network

import retrofit2.http.GET
import retrofit2.http.Query

interface MediaSourcesApi {

    /** Single episode sources: ?tmdb_id=&type=&season=&episode=&fast= */
    @GET("api/media-sources")
    suspend fun getEpisodeSources(
        @Query("tmdb_id") tmdbId: Int,
        @Query("type") type: String,
        @Query("season") season: Int,
        @Query("episode") episode: Int,
        @Query("fast") fast: Int?
    ): MediaSourcesResponse?

    /** Movie sources: ?tmdb_id=&type=&fast= */
    @GET("api/media-sources")
    suspend fun getMovieSources(
        @Query("tmdb_id") tmdbId: Int,
        @Query("type") type: String,
        @Query("fast") fast: Int?
    ): MediaSourcesResponse?

    /** Season episodes with sources: ?tmdb_id=&type=&season=&list_episodes= */
    @GET("api/media-sources")
    suspend fun getSeasonEpisodesWithSources(
        @Query("tmdb_id") tmdbId: Int,
        @Query("type") type: String,
        @Query("season") season: Int,
        @Query("list_episodes") listEpisodes: Int
    ): MediaSourcesResponse?
}
