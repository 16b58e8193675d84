/*
 * Downloads the user's saved profiles and reconciles them with local state: a non-empty server
 * list is applied on the main thread, while an empty one makes ProfileUpserter push the local
 * profiles. It also records in LocalDataStore.cachedValue whether the endpoint answered, which
 * ProfileUpserter checks before posting.
 */
package app.profile

import app.api.TokenManager
import app.network.ApiClients
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONArray

class ProfileFetcher(private val userId: String) {

    suspend fun fetch() = runCatching {
        val token = TokenManager.getFreshToken() ?: return@runCatching
        val url = "${LocalDataStore.profilesUrl()}?user_id=eq.$userId&select=profiles"
        val req = Request.Builder()
            .url(url)
            .header("apikey", "YOUR_SUPABASE_ANON_KEY")
            .header("Authorization", "Bearer $token")
            .get()
            .build()
        ApiClients.apiClient.newCall(req).execute().use { res ->
            when {
                res.isSuccessful -> {
                    LocalDataStore.cachedValue = true
                    // A blank body becomes "[]", giving a null first row and a null remote; a body
                    // such as [{"profiles":[...]}] yields the inner array as text.
                    val json = res.body?.string().orEmpty().ifBlank { "[]" }
                    val remote = JSONArray(json).optJSONObject(0)?.optJSONArray("profiles")?.toString()
                    val profiles = ProfileStore.loadProfiles(remote)
                    // sem perfis no servidor: envia os locais
                    if (profiles.isNotEmpty()) {
                        withContext(Dispatchers.Main) { SelectProfileAction(profiles).select() }
                    } else {
                        withContext(Dispatchers.IO) { ProfileUpserter(userId).upsert() }
                    }
                }
                // Other failing codes leave cachedValue unchanged, and runCatching swallows
                // network and parse errors.
                res.code == 404 || res.code == 400 -> LocalDataStore.cachedValue = false
                else -> {}
            }
        }
    }
}
