/*
 * Both suspend calls GET api/reels and are told apart by the action query parameter. getStory also
 * sends the story id.
 */
package com.solbetra.app.network

import retrofit2.http.GET
import retrofit2.http.Query

interface ReelsApi {
    @GET("api/reels")
    suspend fun listStories(
        @Query("action") action: String,
    ): ReelListResponse

    @GET("api/reels")
    suspend fun getStory(
        @Query("action") action: String,
        @Query("id") id: String,
    ): ReelStoryResponse
}
