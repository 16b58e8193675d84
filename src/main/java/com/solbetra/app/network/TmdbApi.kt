/*
 * Declares Retrofit calls that all hit the same api/tmdb endpoint, with the path query choosing
 * what is fetched. discover and request decode into TmdbResponse and requestSeasonDetail into
 * TmdbSeasonDetail. Each is a suspend function, so it must be called from a coroutine.
 */
package com.solbetra.app.network

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface TmdbApi {

    /**
     * Params are passed verbatim as query fields.
     */
    @GET("api/tmdb")
    suspend fun discover(
        @Query("path") path: String,
        @QueryMap params: Map<String, String>
    ): TmdbResponse

    /**
     * Parameters left null are omitted from the query string by Retrofit, so callers pass only the
     * filters they need.
     */
    @GET("api/tmdb")
    suspend fun request(
        @Query("path") path: String,
        @Query("page") page: Int? = null,
        @Query("query") query: String? = null,
        @Query("append_to_response") appendToResponse: String? = null,
        @Query("with_genres") withGenres: String? = null,
        @Query("with_original_language") withOriginalLanguage: String? = null,
        @Query("primary_release_year") primaryReleaseYear: Int? = null,
        @Query("first_air_date_year") firstAirDateYear: Int? = null
    ): TmdbResponse

    /**
     * Fetch a single TV season's details.
     */
    @GET("api/tmdb")
    suspend fun requestSeasonDetail(
        @Query("path") path: String
    ): TmdbSeasonDetail
}
