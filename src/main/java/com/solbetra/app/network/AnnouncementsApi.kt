/*
 * Retrofit endpoint that fetches announcements with a suspending GET request.
 */
package com.solbetra.app.network

import retrofit2.http.GET

interface AnnouncementsApi {
  @GET("api/announcements")
  suspend fun getAnnouncements(): AnnouncementsResponse
}
