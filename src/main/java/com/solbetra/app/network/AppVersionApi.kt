/*
 * Retrofit endpoint that fetches the latest app version with a suspending GET request.
 */
package com.solbetra.app.network

import retrofit2.http.GET

interface AppVersionApi {
  @GET("api/app-version")
  suspend fun getLatestVersion(): AppVersionResponse
}
