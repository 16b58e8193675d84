/*
 * Sends one authenticated call to the referral service and returns the HTTP status with the parsed
 * JSON body.
 */
package app.api

import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import app.network.ApiClients
import org.json.JSONObject

class ReferralRequest(
    private val url: String,
    private val body: JSONObject?
) {
    suspend fun execute(): Pair<Int, JSONObject?>? {
        // Without a usable token no call is made and null is returned.
        val token = TokenManager.getFreshToken() ?: return null
        return runCatching {
            val request = Request.Builder()
                .url(ReferralService.buildUrl(url))
                .apply {
                    header("Authorization", "Bearer $token")
                    if (body != null) {
                        // Only a non-null body turns the call into a JSON POST; otherwise the
                        // builder keeps its default GET.
                        post(body.toString().toRequestBody(ReferralService.JSON_TYPE))
                    }
                }
                .build()
            ApiClients.apiClient.newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                Pair(
                    response.code,
                    runCatching { JSONObject(text) }.getOrNull()
                )
            }
        }.getOrNull()
    }
}
