/*
 * Prepares profile state before the UI continues. It binds both stores to their SharedPreferences,
 * loads or creates the list for a namespace and picks the active profile. It then refreshes
 * profile data, sets selectedProfile and sets ready last. If the load fails, an unsaved in-memory
 * default profile is used instead.
 */
package app.navigation

import Z.C0_2
import android.content.Context
import app.api.AuthSessionStore
import app.profile.LocalDataStore
import app.profile.Profile
import app.profile.ProfileStore
import java.util.UUID
import kotlinx.coroutines.withTimeoutOrNull

suspend fun loadProfilesJob(
    context: Context,
    profileName: String?,
    profileStore: AuthSessionStore,
    selectedProfile: C0_2<Boolean>,
    ready: C0_2<Boolean>
) {
    val loggedEmail = profileStore.prefs.getString("email", null)
    runCatching {
        LocalDataStore.prefs = context.applicationContext.getSharedPreferences(
            "profile_local_data",
            Context.MODE_PRIVATE
        )
    }
    val result = runCatching {
        val prefs = context.applicationContext.getSharedPreferences(
            "profiles",
            Context.MODE_PRIVATE
        )
        ProfileStore.prefs = prefs
        // A null or blank name uses the namespace "local", so the keys become "list_local" and
        // "active_local".
        val namespace = profileName?.takeIf { it.isNotBlank() } ?: "local"
        ProfileStore.namespace = namespace
        var profiles = ProfileStore.loadProfiles(prefs.getString("list_" + namespace, null))
        if (profiles.isEmpty()) {
            val id = UUID.randomUUID().toString()
            val defaultName = ProfileStore.toProfileKey(loggedEmail)
            // A new namespace gets one saved profile named by the logged email's key, or "Eu" when
            // that key is null.
            profiles = listOf(Profile(id, defaultName ?: "Eu", "detetive", false, null))
            ProfileStore.saveProfiles(profiles)
        }
        ProfileStore.profilesFlow.value = profiles

        val activeId = prefs.getString("active_" + ProfileStore.namespace, null)
        // A missing or stale active id selects the first profile, and the list cannot be empty at
        // this point.
        ProfileStore.activeProfileFlow.value = profiles.firstOrNull { it.id == activeId } ?: profiles.first()
    }
    // Fall back to a single default profile when loading failed
    if (result.exceptionOrNull() != null) {
        val fallback = Profile("default", ProfileStore.toProfileKey(loggedEmail) ?: "Eu", "detetive", false, null)
        ProfileStore.profilesFlow.value = listOf(fallback)
        ProfileStore.activeProfileFlow.value = fallback
    }
    if (profileName != null) {
        // This runs for any non-null name, even a blank one. After three seconds it gives up, and
        // loading goes on.
        withTimeoutOrNull(3000L) {
            fetchProfileJob(profileName)
        }
    }
    // The flag is true only with two or more profiles, so the lone default or fallback profile
    // gives false.
    selectedProfile.value = ProfileStore.profilesFlow.value.size > 1
    ready.value = true
}
