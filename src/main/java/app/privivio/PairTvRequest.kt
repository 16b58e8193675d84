/*
 * Sends the pairing confirmation to the server and turns the outcome into a user-facing message,
 * where a null result means success.
 */
package app.privivio

import app.api.TokenManager
import app.network.ApiClients
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

suspend fun pairTvRequest(pairId: String?, pin: String?): String? {
    // Any exception, including network failures, is reported as a no-connection message instead of
    // being thrown.
    return try {
        val token = TokenManager.getFreshToken()
            ?: return "Entre na sua conta no app primeiro."
        val json = JSONObject().put("action", "confirm").apply {
            // A non-blank pairId takes precedence and the PIN is left out. Otherwise the PIN is
            // sent, as an empty string when null.
            if (!pairId.isNullOrBlank()) put("pairId", pairId) else put("pin", pin ?: "")
        }
        val url = "https://www.tvportal.example/".trimEnd('/') + "/api/tv-pair"
        val req = Request.Builder()
            .url(url)
            .header("Authorization", "Bearer $token")
            .post(json.toString().toRequestBody("application/json".toMediaType()))
            .build()
        ApiClients.apiClient.newCall(req).execute().use { resp ->
            val body = resp.body?.string().orEmpty()
            if (resp.isSuccessful) {
                null
            } else {
                // The server's error field is preferred. An unparsable body yields null and falls
                // through to the status-based messages.
                val msg = try { JSONObject(body).optString("error") } catch (_: Throwable) { null }
                when {
                    !msg.isNullOrBlank() -> msg
                    resp.code == 404 -> "Código expirado ou recurso ainda indisponível."
                    else -> "Não foi possível conectar a TV."
                }
            }
        }
    } catch (_: Throwable) {
        "Sem conexão. Tente de novo."
    }
}
