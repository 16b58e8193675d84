package com.solbetra.app.network

import retrofit2.http.GET

/**
 * Both return types are nullable, so callers must handle a null body.
 */
interface LiveTvApi {

    /** Каналы и категории: /api/live-tv → { categories, channels, sourcesUsed } */
    @GET("api/live-tv")
    suspend fun getLiveTv(): LiveTvResponse?

    /** ТВ-сетка: /api/live-epg */
    @GET("api/live-epg")
    suspend fun getLiveEpg(): LiveEpgResponse?
}
