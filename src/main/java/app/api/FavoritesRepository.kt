/*
 * Stores favorites either on the device, as a JSON array per active profile, or remotely through
 * FavoritesApi, and mirrors TV favorites into SeriesCache. Each public method checks for an active
 * profile first and, if there is one, works only on local data. Otherwise it resolves a user id
 * and a bearer token, makes one remote call, and on failure retries once with
 * TokenManager.restoreToken(). The remote helpers turn any exception into false or null, so
 * callers can tell a failed request apart from a definite answer. Local writes rebuild the whole
 * array under "fav_<profile>", with fields id, mt, t, p and l.
 */
package app.api

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import app.model.SeriesRecord
import app.network.ApiClients
import app.notify.SeriesCache
import app.profile.LocalDataStore
import com.solbetra.app.network.FavoriteEntry
import com.solbetra.app.network.FavoriteUpsert
import com.solbetra.app.network.FavoritesApi

/**
 * Favorites are kept on the device for an active profile and remotely otherwise;
 * TV favorites are mirrored into the series cache.
 */
class FavoritesRepository {

    /**
     * Resolved once, when the repository is constructed, and shared by every remote helper.
     */
    private val api: FavoritesApi = ApiClients.favoritesApi.value
    /**
     * Sent as the apiKey argument on every remote call, alongside the bearer token.
     */
    private val anonKey = "YOUR_SUPABASE_ANON_KEY"

    /**
     * Returns true when the entry is saved locally or a remote upsert succeeds. Returns false when
     * no user id or token can be found, or when both attempts fail. The series cache is updated
     * before any of this, whether or not the save succeeds.
     */
    suspend fun syncFavorite(
        accessToken: String,
        userId: String?,
        mediaType: String,
        title: String?,
        posterPath: String?,
        tmdbId: Int,
        originalLanguage: String?
    ): Boolean {
        // Keep the series cache in sync for TV favorites.
        if (mediaType == "tv") {
            // The true flag marks the series as a favorite; removeFavorite passes false for the
            // same id.
            SeriesCache.upsert(title, tmdbId, posterPath, true)
        }
        // With an active profile, favorites are stored locally
        val profile = LocalDataStore.getActiveProfileId()
        if (profile != null) {
            val favs = LocalDataStore.loadFavorites(profile)
            // dedupe
            val filtered = favs.filter { !(it.tmdb_id == tmdbId && it.media_type == mediaType) }
            // The new entry goes first, so the stored list runs newest first, and null fields are
            // stored as empty strings. Example: with 600 other entries, take(500) keeps 500 of
            // them, so 501 entries are saved.
            val arr = org.json.JSONArray()
            arr.put(org.json.JSONObject().put("id", tmdbId).put("mt", mediaType).put("t", title ?: "").put("p", posterPath ?: "").put("l", originalLanguage ?: ""))
            // keep existing next
            filtered.take(500).forEach { f ->
                val o = org.json.JSONObject().put("id", f.tmdb_id).put("mt", f.media_type).put("t", f.title ?: "").put("p", f.poster_path ?: "").put("l", f.original_language ?: "")
                arr.put(o)
            }
            // Replaces the profile's whole array, so anything not put into arr is dropped.
            LocalDataStore.saveJsonArray("fav_$profile", arr)
            return true
        }

        // A null or blank userId falls back to the session's user id; if there is none, nothing is
        // sent.
        val userId = nonBlankOrDefault(userId) ?: return false
        // Despite its name, this yields a bearer token: a fresh one, then the caller's
        // accessToken, then a restored one.
        val token = resolveUserId(accessToken) ?: return false
        val first = upsertRemoteFavorite(userId, tmdbId, mediaType, title, posterPath, originalLanguage, token)
        if (first) return true

        // Only one retry is made, with a token restored from the saved session.
        val refreshed = TokenManager.restoreToken() ?: return false
        return upsertRemoteFavorite(userId, tmdbId, mediaType, title, posterPath, originalLanguage, refreshed)
    }

    private suspend fun upsertRemoteFavorite(
        userId: String,
        tmdbId: Int,
        mediaType: String,
        title: String?,
        posterPath: String?,
        originalLanguage: String?,
        token: String
    ): Boolean {
        // Any exception, network or HTTP, becomes false, which is what triggers the caller's
        // single retry.
        return try {
            api.addFavorite(
                apiKey = anonKey,
                auth = "Bearer $token",
                onConflict = "user_id,tmdb_id,media_type",
                body = FavoriteUpsert(
                    user_id = userId,
                    tmdb_id = tmdbId,
                    media_type = mediaType,
                    title = title,
                    poster_path = posterPath,
                    original_language = originalLanguage
                )
            )
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Returns the same list that loadFavorites gives, and as a side step pushes its TV entries
     * into SeriesCache. A cache failure is swallowed by runCatching and does not change the
     * result.
     */
    suspend fun pushTvFavorites(
        accessToken: String,
        userId: String?
    ): List<FavoriteEntry> {
        val favorites = loadFavorites(accessToken, userId)
        runCatching {
            val records = favorites
                .filter { it.media_type == "tv" }
                .map { SeriesRecord(it.tmdb_id, it.title, it.poster_path) }
            SeriesCache.upsertAll(records)
        }
        return favorites
    }

    /**
     * Locally this returns the profile's full list. Remotely it returns at most 100 rows, newest
     * created_at first. Every failure path returns an empty list, which looks the same as having
     * no favorites.
     */
    suspend fun loadFavorites(
        accessToken: String,
        userId: String?
    ): List<FavoriteEntry> {
        val profile = LocalDataStore.getActiveProfileId()
        if (profile != null) {
            return LocalDataStore.loadFavorites(profile)
        }

        val userId = nonBlankOrDefault(userId) ?: return emptyList()
        val token = resolveUserId(accessToken) ?: return emptyList()

        val first = fetchRemoteFavorites(userId, token)
        // A null result means the request failed; an empty list is a real answer and is returned
        // without a retry.
        if (first != null) return first

        val refreshed = TokenManager.restoreToken() ?: return emptyList()
        return fetchRemoteFavorites(userId, refreshed) ?: emptyList()
    }

    /**
     * The userId is passed as an "eq." filter, so only that user's rows are requested.
     */
    private suspend fun fetchRemoteFavorites(userId: String, token: String): List<FavoriteEntry>? {
        return try {
            api.getFavorites(
                apiKey = anonKey,
                authorization = "Bearer $token",
                userId = "eq.$userId",
                order = "created_at.desc",
                limit = 100
            )
        } catch (e: Exception) {
            null
        }
    }

    suspend fun isFavorite(
        accessToken: String,
        userId: String?,
        tmdbId: Int,
        mediaType: String
    ): Boolean {
        val profile = LocalDataStore.getActiveProfileId()
        if (profile != null) {
            // Matches on both tmdb_id and media_type, so a movie and a series that share an id are
            // kept apart.
            return LocalDataStore.loadFavorites(profile).any { it.tmdb_id == tmdbId && it.media_type == mediaType }
        }

        val userId = nonBlankOrDefault(userId) ?: return false
        val token = resolveUserId(accessToken) ?: return false

        val first = isRemoteFavorite(userId, tmdbId, mediaType, token)
        // A non-null false is a definite "not a favorite" and is not retried.
        if (first != null) return first

        val refreshed = TokenManager.restoreToken() ?: return false
        return isRemoteFavorite(userId, tmdbId, mediaType, refreshed) ?: false
    }

    private suspend fun isRemoteFavorite(userId: String, tmdbId: Int, mediaType: String, token: String): Boolean? {
        return try {
            val result = api.getFavoriteByTitle(
                apiKey = anonKey,
                authorization = "Bearer $token",
                userId = "eq.$userId",
                tmdbId = "eq.$tmdbId",
                mediaType = "eq.$mediaType"
            )
            result.isNotEmpty()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Mirrors syncFavorite: the cache flag is cleared first, then local or remote storage is
     * updated.
     */
    suspend fun removeFavorite(
        accessToken: String,
        userId: String?,
        tmdbId: Int,
        mediaType: String
    ): Boolean {
        // Update the series cache when a TV favorite is removed.
        if (mediaType == "tv") {
            SeriesCache.upsert(null, tmdbId, null, false)
        }
        val profile = LocalDataStore.getActiveProfileId()
        if (profile != null) {
            // When the entry is absent, the array is still rewritten unchanged and true is
            // returned.
            val favs = LocalDataStore.loadFavorites(profile).filter { !(it.tmdb_id == tmdbId && it.media_type == mediaType) }
            val arr = org.json.JSONArray()
            // Unlike syncFavorite, no 500-entry cap is applied here, and the existing order is
            // kept.
            favs.forEach { f ->
                val o = org.json.JSONObject().put("id", f.tmdb_id).put("mt", f.media_type).put("t", f.title ?: "").put("p", f.poster_path ?: "").put("l", f.original_language ?: "")
                arr.put(o)
            }
            LocalDataStore.saveJsonArray("fav_$profile", arr)
            return true
        }

        val userId = nonBlankOrDefault(userId) ?: return false
        val token = resolveUserId(accessToken) ?: return false

        val first = removeRemoteFavorite(userId, tmdbId, mediaType, token)
        if (first) return true

        val refreshed = TokenManager.restoreToken() ?: return false
        return removeRemoteFavorite(userId, tmdbId, mediaType, refreshed)
    }

    private suspend fun removeRemoteFavorite(userId: String, tmdbId: Int, mediaType: String, token: String): Boolean {
        return try {
            // All three filters must match, so only the row for this user, id and media type is
            // targeted.
            api.removeFavorite(
                apiKey = anonKey,
                authorization = "Bearer $token",
                userId = "eq.$userId",
                tmdbId = "eq.$tmdbId",
                mediaType = "eq.$mediaType"
            )
            // Success means only that the call returned without throwing.
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * When there is no fresh token and no fallback, this already calls restoreToken. The caller's
     * retry then asks restoreToken a second time.
     */
    private suspend fun resolveUserId(fallback: String?): String? {
        val fresh = TokenManager.getFreshToken()
        if (!fresh.isNullOrBlank()) return fresh

        if (!fallback.isNullOrBlank()) return fallback

        return TokenManager.restoreToken()
    }

    /**
     * A null or blank value is replaced by the signed-in user's id. A null result ends the caller
     * early.
     */
    private fun nonBlankOrDefault(value: String?): String? =
        if (!value.isNullOrBlank()) value else ApiClients.sessionStore?.getUserId()

    /**
     * Static entry points to the same two TokenManager calls that the instance helpers use for the
     * first attempt and the retry.
     */
    companion object {
        /** The signed-in user's bearer token, refreshed when it is about to expire. */
        suspend fun resolveUserId(): String? = TokenManager.getFreshToken()

        /** A token restored from the saved session, for one retry. */
        suspend fun refreshUserId(): String? = TokenManager.restoreToken()
    }
}

/**
 * isFavorite as the mood draw's coroutine frame (MoodSubmitContinuation) calls it, with no token and the
 * frame as its continuation: whether the title is in My List, or COROUTINE_SUSPENDED until the frame is
 * resumed with it.
 */
fun FavoritesRepository.isFavorite(accessToken: String?, userId: String?, tmdbId: Int, mediaType: String, completion: kotlin.coroutines.Continuation<Any?>): Any? =
    (suspend { isFavorite(accessToken.orEmpty(), userId, tmdbId, mediaType) }).startCoroutineUninterceptedOrReturn(completion)
