package com.solbetra.app.network

import retrofit2.http.GET
import retrofit2.http.Query

/** The titles open to everyone, at most count of them. */
interface FreeCatalogApi {
    @GET("api/free-catalog")
    suspend fun getFreeCatalog(@Query("count") count: Int): FreeCatalogResponse
}

data class FreeCatalogResponse(
    val items: List<TmdbItem> = emptyList(),
)
