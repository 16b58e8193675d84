/*
 * Declares the Retrofit suspend endpoints for creating payments, redeeming codes and checking VIP
 * status, with relative paths resolved against the client's base URL.
 */
package com.solbetra.app.network

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface VipApi {
    @POST("api/mercadopago/create-pix")
    suspend fun createPix(
        @Body request: PixRequest
    ): PixResponse

    @POST("api/redeem-vip")
    suspend fun redeemCode(
        @Body request: RedeemVipRequest
    ): RedeemVipResponse

    /**
     * userId is sent as a URL query parameter rather than in a body.
     */
    @GET("api/vip-status")
    suspend fun getVipStatus(
        @Query("userId") userId: String
    ): VipStatusResponse

    @POST("api/infinitepay/create-link")
    suspend fun createInfinitePayLink(
        @Body request: PixRequest
    ): InfinitePayResponse
}
