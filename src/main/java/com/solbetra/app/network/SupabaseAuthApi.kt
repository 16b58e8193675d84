package com.solbetra.app.network

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Supabase auth: an e-mailed one-time code is sent, then exchanged for a session that is renewed
 * with its refresh token.
 */
interface SupabaseAuthApi {
    @POST("auth/v1/otp")
    suspend fun sendOtp(@Header("apikey") apiKey: String, @Body request: SendOtpRequest)

    @POST("auth/v1/verify")
    suspend fun verifyOtp(@Header("apikey") apiKey: String, @Body request: VerifyOtpRequest): AuthSession

    @POST("auth/v1/token?grant_type=refresh_token")
    suspend fun refreshToken(@Header("apikey") apiKey: String, @Body request: RefreshTokenRequest): AuthSession
}
