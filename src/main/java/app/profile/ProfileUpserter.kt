/*
 * Posts the current local profiles as one row keyed by user_id, letting the server merge it with
 * any existing row. It is skipped once an earlier fetch or upsert has stored false in
 * LocalDataStore.cachedValue after a 404 or 400.
 */
package app.profile

import app.api.TokenManager
import app.network.ApiClients
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class ProfileUpserter(private val userId: String) {

    suspend fun upsert() {
        if (LocalDataStore.cachedValue == false) return  // o endpoint já respondeu 404/400, não tenta

        runCatching {
            val token = TokenManager.getFreshToken() ?: return@runCatching
            val body = JSONObject()
                .put("user_id", userId)
                .put("profiles", ProfileStore.toJsonArray(ProfileStore.profilesFlow.value))
                .toString()
                .toRequestBody("application/json".toMediaType())

            // With on_conflict=user_id and merge-duplicates, a second post for the same user
            // updates the row instead of failing, and return=minimal asks for no response body.
            val url = "${LocalDataStore.profilesUrl()}?on_conflict=user_id"
            val req = Request.Builder()
                .url(url)
                .header("apikey", "YOUR_SUPABASE_ANON_KEY")
                .header("Authorization", "Bearer $token")
                .header("Prefer", "resolution=merge-duplicates,return=minimal")
                .post(body)
                .build()

            ApiClients.apiClient.newCall(req).execute().use { res ->
                if (res.code == 404 || res.code == 400) LocalDataStore.cachedValue = false
            }
        }
    }
}
