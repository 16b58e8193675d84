/*
 * Calls are grouped by use: reading the continue-watching list, reading one title's rows,
 * upserting a position, and deleting either a whole title or a single episode. Each call carries
 * the apikey and Authorization headers.
 */
package com.solbetra.app.network

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Supabase REST calls on the watch_progress table; each filter is a PostgREST expression such as
 * "eq.42", and the profile filter applies to user_id.
 */
interface WatchProgressApi {
    /**
     * Returns the profile's rows in the given order, capped at limit.
     */
    @GET("rest/v1/watch_progress")
    suspend fun getContinueWatching(
        @Header("apikey") apiKey: String,
        @Header("Authorization") bearerToken: String,
        @Query("user_id") profileFilter: String,
        @Query("order") order: String,
        @Query("limit") limit: Int
    ): List<WatchProgressEntry>

    /**
     * Returns every row of one title for the profile, such as each watched episode of a series,
     * ordered and capped like the list call.
     */
    @GET("rest/v1/watch_progress")
    suspend fun getProgressForTitle(
        @Header("apikey") apiKey: String,
        @Header("Authorization") bearerToken: String,
        @Query("user_id") profileFilter: String,
        @Query("tmdb_id") tmdbFilter: String,
        @Query("order") order: String,
        @Query("limit") limit: Int
    ): List<WatchProgressEntry>

    /**
     * Rows matching the onConflict columns are updated in place rather than duplicated, and no
     * body comes back.
     */
    @POST("rest/v1/watch_progress")
    @Headers("Prefer: resolution=merge-duplicates,return=minimal")
    suspend fun upsertProgress(
        @Header("apikey") apiKey: String,
        @Header("Authorization") bearerToken: String,
        @Query("on_conflict") onConflict: String,
        @Body payload: WatchProgressUpsert
    )

    /**
     * Has no season or episode filter, so it removes every row of the title for that profile.
     */
    @DELETE("rest/v1/watch_progress")
    suspend fun deleteProgressByTitle(
        @Header("apikey") apiKey: String,
        @Header("Authorization") bearerToken: String,
        @Query("user_id") profileFilter: String,
        @Query("tmdb_id") tmdbFilter: String,
        @Query("media_type") mediaFilter: String
    )

    /**
     * Adding season and episode filters, for example "eq.2" and "eq.5", narrows the delete to that
     * single episode's row.
     */
    @DELETE("rest/v1/watch_progress")
    suspend fun deleteProgress(
        @Header("apikey") apiKey: String,
        @Header("Authorization") bearerToken: String,
        @Query("user_id") profileFilter: String,
        @Query("tmdb_id") tmdbFilter: String,
        @Query("media_type") mediaFilter: String,
        @Query("season") seasonFilter: String,
        @Query("episode") episodeFilter: String
    )
}
