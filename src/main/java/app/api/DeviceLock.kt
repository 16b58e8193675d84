package app.api

import app.network.ApiClients
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/** Present while the account's VIP is held by another phone. */
data class DeviceLockInfo(val limitReached: Boolean, val message: String?, val swapsLeft: Int)

/**
 * Asks the backend (POST api/device-lock) whether this phone holds the account's VIP; claim moves
 * it here. True when this phone holds it, false when another does, null without a connection.
 * The answer is kept in UserSession.
 */
class DeviceLockCall(private val claim: Boolean, private val token: String?) : suspend (CoroutineScope) -> Boolean? {
    override suspend fun invoke(scope: CoroutineScope): Boolean? = deviceLockCall(claim, token)
}

suspend fun deviceLockCall(claim: Boolean, token: String? = null): Boolean? {
    val bearer = token ?: TokenManager.getFreshToken() ?: return null
    val body = JSONObject().put("device", UserSession.deviceModel).put("claim", claim).toString()
    val request = Request.Builder()
        .url(ApiClients.apiBaseUrl + "api/device-lock")
        .header("Authorization", "Bearer $bearer")
        .post(body.toRequestBody("application/json".toMediaType()))
        .build()
    val json = runCatching {
        ApiClients.apiClient.newCall(request).execute().use { res ->
            if (res.isSuccessful) JSONObject(res.body?.string().orEmpty()) else null
        }
    }.getOrNull() ?: return null
    val heldElsewhere = json.optBoolean("locked")
    UserSession.setUser(
        if (heldElsewhere) DeviceLockInfo(json.optBoolean("limitReached"), json.optString("message").ifBlank { null }, json.optInt("swapsLeft"))
        else null
    )
    return !heldElsewhere
}
