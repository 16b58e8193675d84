package app.profile

import android.content.SharedPreferences
import androidx.compose.ui.platform.Z_2
import androidx.compose.runtime.mutableStateOf
import app.favorites.FavoritesLambda
import java.security.MessageDigest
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
                arr.optJSONObject(i)?.let { profileFromJson(it) }
            }.distinctBy { p -> p.id }
        }.getOrElse { emptyList() }
    }

    /** One stored profile ({id, name, avatar, kids, pin}); an object without an id gives null. */
    fun profileFromJson(obj: JSONObject): Profile? {
        val id = obj.optString("id").trim()
        if (id.isEmpty()) return null
        return Profile(
            id = id,
            name = obj.optString("name").trim().ifBlank { "Perfil" },
            avatar = obj.optString("avatar").trim().ifBlank { "detetive" },
            kids = obj.optBoolean("kids"),
            pinHash = obj.optString("pin").trim().ifBlank { null },
        )
    }

    fun saveProfiles(profiles: List<Profile>) {
        runCatching {
            // Keyed by namespace, so each namespace keeps its own list.
            prefs?.edit()?.putString("list_$namespace", toJsonArray(profiles).toString())?.apply()
        }
    }

    /**
     * Adds a profile, or replaces the one with the same id in place; at most five are kept. A
     * blank name becomes "Perfil" and an unknown avatar the default one (FavoritesLambda kind 20).
     */
    fun save(profile: Profile) {
        FavoritesLambda({}, mutableStateOf(false), mutableStateOf(null), 20)(profile)
    }

    /**
     * Removes a profile with its favorites and progress (fav_<id>, prog_<id>). The first profile
     * is never removed; when the active one goes, the first becomes active (Z_2 kind 9).
     */
    fun delete(id: String) {
        Z_2(9, {}, mutableStateOf<Any?>(null))(id)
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

    /** A profile's name without surrounding blanks; a blank name gives null. */
    fun normalizeName(name: String): String? = name.trim().ifBlank { null }
}
