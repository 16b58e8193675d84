package app.profile

import android.content.SharedPreferences
import java.security.MessageDigest
import kotlin.collections.K_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Estado observável dos perfis e do perfil ativo, gravado em SharedPreferences.
 */
object ProfileStore {

    var prefs: SharedPreferences? = null
    var namespace: String = "local"

    val profilesFlow = MutableStateFlow<List<Profile>>(emptyList())
    val profiles: StateFlow<List<Profile>> = profilesFlow

    val activeProfileFlow = MutableStateFlow<Profile?>(null)
    val active: StateFlow<Profile?> = activeProfileFlow

    fun toProfileKey(userId: String?): String? =
        userId?.substringBefore('@')?.trim()?.take(20)?.takeUnless { it.isBlank() }

    fun loadProfiles(json: String?): List<Profile> {
        if (json == null) return emptyList()
        return runCatching {
            // Blank input returns empty without attempting to parse.
            if (json.isBlank()) return emptyList()
            // Non-object items are skipped; for duplicate ids the first occurrence wins.
            val arr = JSONArray(json)
            (0 until arr.length()).mapNotNull { i ->
                arr.optJSONObject(i)?.let { K_2.p(it) }
            }.distinctBy { p -> p.id }
        }.getOrElse { emptyList() }
    }

    fun saveProfiles(profiles: List<Profile>) {
        runCatching {
            // Keyed by namespace, so each namespace keeps its own list.
            prefs?.edit()?.putString("list_$namespace", toJsonArray(profiles).toString())?.apply()
        }
    }

    fun setActiveProfile(profile: Profile) {
        // The flow updates at once even if prefs is null; the id is persisted asynchronously.
        activeProfileFlow.value = profile
        prefs?.edit()?.putString("active_$namespace", profile.id)?.apply()
    }

    /**
     * Hash do PIN: SHA-256 sobre "profileId:pin", em hex.
     */
    fun hashPin(profileId: String, pin: String): String {
        // Prefixing the profile id makes the same PIN hash differently per profile.
        val digest = MessageDigest.getInstance("SHA-256")
            .digest("$profileId:$pin".toByteArray(Charsets.UTF_8))
        // Two lowercase hex digits per byte: 32 bytes give 64 characters.
        return digest.joinToString("") { "%02x".format(it) }
    }

    @Throws(JSONException::class)
    fun toJsonArray(profiles: List<Profile>): JSONArray {
        val arr = JSONArray()
        profiles.forEach { p ->
            val obj = JSONObject()
                .put("id", p.id)
                .put("name", p.name)
                .put("avatar", p.avatar)
                .put("kids", p.kids)
            // The "pin" key is omitted entirely when pinHash is null.
            p.pinHash?.let { obj.put("pin", it) }
            arr.put(obj)
        }
        return arr
    }
}
