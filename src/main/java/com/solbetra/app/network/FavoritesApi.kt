/*
 * Each call sends the project key as apikey and a bearer value as Authorization. Rows are keyed by
 * user, tmdb id and media type: add upserts on them, and the other calls filter by them.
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
 * Supabase REST calls on the favorites table. Filters are PostgREST expressions such as "eq.42".
 */
interface FavoritesApi {
    /**
     * merge-duplicates makes a repeated add update the existing row matched by onConflict instead
     * of failing; return=minimal asks for no body, so the call returns Unit.
     */
    @POST("rest/v1/favorites")
    @Headers("Prefer: resolution=merge-duplicates,return=minimal")
    suspend fun addFavorite(
        @Header("apikey") apiKey: String,
        @Header("Authorization") auth: String,
        @Query("on_conflict") onConflict: String,
        @Body body: FavoriteUpsert
    )

    /**
     * order is a PostgREST ordering expression, and limit caps how many rows come back.
     */
    @GET("rest/v1/favorites")
    suspend fun getFavorites(
        @Header("apikey") apiKey: String,
        @Header("Authorization") authorization: String,
        @Query("user_id") userId: String,
        @Query("order") order: String,
        @Query("limit") limit: Int
    ): List<FavoriteEntry>

    /**
     * An empty list means the title is not among the user's favorites.
     */
    @GET("rest/v1/favorites")
    suspend fun getFavoriteByTitle(
        @Header("apikey") apiKey: String,
        @Header("Authorization") authorization: String,
        @Query("user_id") userId: String,
        @Query("tmdb_id") tmdbId: String,
        @Query("media_type") mediaType: String
    ): List<FavoriteEntry>

    /**
     * The three filters together pick the one title of one user; return=minimal asks for no body.
     */
    @DELETE("rest/v1/favorites")
    @Headers("Prefer: return=minimal")
    suspend fun removeFavorite(
        @Header("apikey") apiKey: String,
        @Header("Authorization") authorization: String,
        @Query("user_id") userId: String,
        @Query("tmdb_id") tmdbId: String,
        @Query("media_type") mediaType: String
    )
}
