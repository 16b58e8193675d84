/*
 * Reads, writes and deletes watch progress, choosing between local storage and a remote API on
 * every call. Each public method first checks for an active local profile; if there is one, it
 * works only against LocalDataStore. Otherwise it resolves a profile id and bearer token, makes
 * the remote call, and on failure retries once with a token from TokenManager.restoreToken.
 * Recording progress also updates SeriesCache and WatchHistory for tv titles. Loading the
 * continue-watching list refreshes SeriesCache from the entries it returns.
 */
package app.api

import app.network.ApiClients
import com.solbetra.app.network.WatchProgressEntry
import com.solbetra.app.network.WatchProgressUpsert
import app.notify.SeriesCache
import app.profile.LocalDataStore

class WatchProgressRepository {
    private val api = ApiClients.watchProgressApi
    private val apiKey = "YOUR_SUPABASE_ANON_KEY"

    // Prefers a fresh token, then the given one, then a restored one.
    private suspend fun resolveAccessToken(accessToken: String?): String? {
        val fresh = TokenManager.getFreshToken()
        if (!fresh.isNullOrBlank()) return fresh
        if (!accessToken.isNullOrBlank()) return accessToken
        return TokenManager.restoreToken()
    }

    /**
     * Returns the same list as loadContinueWatchingEntries and also refreshes SeriesCache from it.
     * SeriesCache failures are swallowed inside syncTvContinueWatching, so they never change the
     * returned list.
     */
    suspend fun loadContinueWatching(
        accessToken: String?,
        profileId: String?
    ): List<WatchProgressEntry> {
        val entries = loadContinueWatchingEntries(accessToken, profileId)
        syncTvContinueWatching(entries)
        return entries
    }

    suspend fun loadContinueWatchingEntries(
        accessToken: String?,
        profileId: String?
    ): List<WatchProgressEntry> {
        // An active local profile short-circuits everything: the remote API is never contacted,
        // and the caller's token and profile id are ignored.
        val localProfileId = LocalDataStore.getActiveProfileId()
        if (localProfileId != null) {
            return LocalDataStore.loadWatchProgress(localProfileId)
        }
        val resolvedProfileId = resolveProfileId(profileId) ?: return emptyList()
        val resolvedAccessToken = resolveAccessToken(accessToken) ?: return emptyList()
        val fetched = fetchContinueWatching(resolvedProfileId, resolvedAccessToken)
        // fetchContinueWatching returns null only when the call throws. An empty successful
        // response is returned as is and does not trigger the retry.
        if (fetched != null) return fetched
        // Retry once with a restored token.
        val restoredToken = TokenManager.restoreToken() ?: return emptyList()
        return fetchContinueWatching(resolvedProfileId, restoredToken) ?: emptyList()
    }

    suspend fun loadTitleProgress(
        tmdbId: Int,
        mediaType: String
    ): List<WatchProgressEntry> {
        val localProfileId = LocalDataStore.getActiveProfileId()
        // Local entries are filtered here. On the remote path, the tmdb id is filtered by the
        // request and the media type after the rows arrive.
        if (localProfileId != null) {
            return LocalDataStore.loadWatchProgress(localProfileId)
                .filter { it.tmdb_id == tmdbId && it.media_type == mediaType }
        }
        // No caller profile or token is taken, so this depends on the signed-in user's id and on
        // TokenManager for the token.
        val resolvedProfileId = resolveProfileId(null) ?: return emptyList()
        val resolvedAccessToken = resolveAccessToken(null) ?: return emptyList()
        val fetched = fetchProgressForTitle(resolvedProfileId, tmdbId, mediaType, resolvedAccessToken)
        if (fetched != null) return fetched
        val restoredToken = TokenManager.restoreToken() ?: return emptyList()
        return fetchProgressForTitle(resolvedProfileId, tmdbId, mediaType, restoredToken) ?: emptyList()
    }

    suspend fun removeTitleProgress(
        accessToken: String?,
        profileId: String?,
        tmdbId: Int,
        mediaType: String
    ) {
        val localProfileId = LocalDataStore.getActiveProfileId()
        if (localProfileId != null) {
            // Null season and episode are passed here, the same arguments recordWatchProgress uses
            // when a title is nearly finished.
            LocalDataStore.removeWatchProgress(
                localProfileId,
                tmdbId,
                mediaType,
                null,
                null
            )
            return
        }
        val resolvedProfileId = resolveProfileId(profileId) ?: return
        val resolvedAccessToken = resolveAccessToken(accessToken) ?: return
        try {
            // Deletes by profile, tmdb id and media type with no season or episode filter. Success
            // returns at once; any exception falls through to one retry with the restored token,
            // and a failure of that retry is swallowed.
            api.deleteProgressByTitle(
                apiKey = apiKey,
                bearerToken = "Bearer $resolvedAccessToken",
                profileFilter = "eq.$resolvedProfileId",
                tmdbFilter = "eq.$tmdbId",
                mediaFilter = "eq.$mediaType"
            )
            return
        } catch (_: Exception) {
        }
        val restoredToken = TokenManager.restoreToken() ?: return
        try {
            api.deleteProgressByTitle(
                apiKey = apiKey,
                bearerToken = "Bearer $restoredToken",
                profileFilter = "eq.$resolvedProfileId",
                tmdbFilter = "eq.$tmdbId",
                mediaFilter = "eq.$mediaType"
            )
        } catch (_: Exception) {
        }
    }

    suspend fun removeProgress(
        accessToken: String?,
        profileId: String?,
        tmdbId: Int,
        mediaType: String,
        season: Int,
        episode: Int
    ) {
        val localProfileId = LocalDataStore.getActiveProfileId()
        if (localProfileId != null) {
            // Unlike removeTitleProgress, the local removal passes the exact season and episode.
            LocalDataStore.removeWatchProgress(
                localProfileId,
                tmdbId,
                mediaType,
                season,
                episode
            )
            return
        }
        val resolvedProfileId = resolveProfileId(profileId) ?: return
        val resolvedAccessToken = resolveAccessToken(accessToken) ?: return
        try {
            // Follows the same single-retry pattern as removeTitleProgress, with season and
            // episode added as filters.
            api.deleteProgress(
                apiKey = apiKey,
                bearerToken = "Bearer $resolvedAccessToken",
                profileFilter = "eq.$resolvedProfileId",
                tmdbFilter = "eq.$tmdbId",
                mediaFilter = "eq.$mediaType",
                seasonFilter = "eq.$season",
                episodeFilter = "eq.$episode"
            )
            return
        } catch (_: Exception) {
        }
        val restoredToken = TokenManager.restoreToken() ?: return
        try {
            api.deleteProgress(
                apiKey = apiKey,
                bearerToken = "Bearer $restoredToken",
                profileFilter = "eq.$resolvedProfileId",
                tmdbFilter = "eq.$tmdbId",
                mediaFilter = "eq.$mediaType",
                seasonFilter = "eq.$season",
                episodeFilter = "eq.$episode"
            )
        } catch (_: Exception) {
        }
    }

    suspend fun recordWatchProgress(
        accessToken: String?,
        profileId: String?,
        tmdbId: Int,
        mediaType: String,
        season: Int,
        episode: Int,
        title: String,
        posterPath: String,
        watchedSeconds: Int,
        estimatedDurationSeconds: Int
    ) {
        // Sessions under 10 seconds are ignored entirely, with no cache, history, local or remote
        // update; for example, watchedSeconds 9 returns here.
        if (watchedSeconds < 10) return
        // SeriesCache is updated for every tv record in both storage modes, and runCatching
        // swallows its failures.
        if (mediaType == "tv") {
            runCatching {
                SeriesCache.updateEntry(tmdbId, title, posterPath)
            }
        }
        // At 90% a tv episode counts as watched; for example, 2700 of 3000 seconds gives 0.90. A
        // duration of zero or less skips the check, which also avoids dividing by zero.
        if (
            mediaType == "tv" &&
            estimatedDurationSeconds > 0 &&
            watchedSeconds.toFloat() / estimatedDurationSeconds >= 0.90f
        ) {
            runCatching {
                WatchHistory.instance.addWatched(tmdbId, season, episode)
            }
        }
        // From here the 95% threshold chooses between removing and saving progress. An episode
        // watched between 90% and 95% is therefore both marked watched and kept in progress.
        val localProfileId = LocalDataStore.getActiveProfileId()
        if (localProfileId != null) {
            // Nearly finished titles are dropped from the stored progress.
            if (
                estimatedDurationSeconds > 0 &&
                watchedSeconds.toFloat() / estimatedDurationSeconds >= 0.95f
            ) {
                LocalDataStore.removeWatchProgress(
                    localProfileId,
                    tmdbId,
                    mediaType,
                    null,
                    null
                )
            } else {
                // With no known duration, the larger of watched+120 and twice watched is stored.
                // For example, 60 seconds gives max(180, 120) = 180 and 600 gives max(720, 1200) =
                // 1200, so the position stays below the duration.
                val localEntry = WatchProgressEntry(
                    tmdb_id = tmdbId,
                    media_type = mediaType,
                    season = season,
                    episode = episode,
                    title = title,
                    poster_path = posterPath,
                    position_seconds = watchedSeconds,
                    duration_seconds = if (estimatedDurationSeconds > 0) {
                        estimatedDurationSeconds
                    } else {
                        maxOf(watchedSeconds + 120, watchedSeconds * 2)
                    }
                )
                // Any entry with the same tmdb id and media type is dropped, whatever its season
                // or episode, and the new entry is put first. The local list therefore holds one
                // entry per title, most recently recorded first.
                val current = LocalDataStore.loadWatchProgress(localProfileId)
                    .filterNot { it.tmdb_id == localEntry.tmdb_id && it.media_type == localEntry.media_type }
                LocalDataStore.saveWatchProgress(localProfileId, listOf(localEntry) + current)
            }
            return
        }
        // The remote path mirrors the local one but keeps one row per season and episode, because
        // the upsert conflict key includes them.
        val resolvedProfileId = resolveProfileId(profileId) ?: return
        val resolvedAccessToken = resolveAccessToken(accessToken) ?: return
        val durationSeconds = if (estimatedDurationSeconds > 0) {
            estimatedDurationSeconds
        } else {
            maxOf(watchedSeconds + 120, watchedSeconds * 2)
        }
        // Only this season and episode are deleted here, whereas the local branch passes null for
        // both.
        if (
            estimatedDurationSeconds > 0 &&
            watchedSeconds.toFloat() / estimatedDurationSeconds >= 0.95f
        ) {
            // removeProgress re-checks the local profile and re-resolves the token, so the token
            // passed here is used only when TokenManager has no fresh one.
            removeProgress(
                accessToken = resolvedAccessToken,
                profileId = resolvedProfileId,
                tmdbId = tmdbId,
                mediaType = mediaType,
                season = season,
                episode = episode
            )
            return
        }
        val saved = pushProgress(
            profileId = resolvedProfileId,
            tmdbId = tmdbId,
            mediaType = mediaType,
            season = season,
            episode = episode,
            title = title,
            posterPath = posterPath,
            watchedSeconds = watchedSeconds,
            estimatedDurationSeconds = durationSeconds,
            accessToken = resolvedAccessToken
        )
        // pushProgress returns false on any exception. Only then is the upsert retried once with
        // the restored token, and the result of that retry is ignored.
        if (saved) return
        val restoredToken = TokenManager.restoreToken() ?: return
        pushProgress(
            profileId = resolvedProfileId,
            tmdbId = tmdbId,
            mediaType = mediaType,
            season = season,
            episode = episode,
            title = title,
            posterPath = posterPath,
            watchedSeconds = watchedSeconds,
            estimatedDurationSeconds = durationSeconds,
            accessToken = restoredToken
        )
    }

    private suspend fun syncTvContinueWatching(
        entries: List<WatchProgressEntry>
    ) {
        // Only the first 20 tv entries are cached, and an exception from SeriesCache ends the loop
        // quietly.
        runCatching {
            entries.asSequence()
                .filter { it.media_type == "tv" }
                .take(20)
                .forEach { entry ->
                    SeriesCache.updateEntry(entry.tmdb_id, entry.title, entry.poster_path)
                }
        }
    }

    /**
     * Identifies a title by tmdb id and media type, ignoring season and episode, for
     * de-duplication in fetchContinueWatching.
     */
    private val WatchProgressEntry.profileKey
        get() = Pair(tmdb_id, media_type)

    private fun resolveProfileId(profileId: String?): String? {
        // A blank profile id counts as missing and falls back to the signed-in user's id.
        return profileId?.takeIf { it.isNotBlank() } ?: ApiClients.sessionStore?.getUserId()
    }

    private suspend fun fetchContinueWatching(
        profileId: String,
        accessToken: String
    ): List<WatchProgressEntry>? {
        return try {
            // The limit of 20 applies before de-duplication, so several episodes of one series can
            // leave fewer than 20 titles.
            val rows = api.getContinueWatching(
                apiKey = apiKey,
                bearerToken = "Bearer $accessToken",
                profileFilter = "eq.$profileId",
                order = "updated_at.desc",
                limit = 20
            )
            // Rows are newest first, so this keeps the latest row per title.
            rows.distinctBy { it.profileKey }
        } catch (_: Exception) {
            // Null signals failure so the caller can retry, while an empty list means the request
            // succeeded.
            null
        }
    }

    private suspend fun fetchProgressForTitle(
        profileId: String,
        tmdbId: Int,
        mediaType: String,
        accessToken: String
    ): List<WatchProgressEntry>? {
        return try {
            // Fetches up to 200 rows for this tmdb id, newest first. Rows of another media type
            // are dropped after fetching, and every season and episode is kept.
            api.getProgressForTitle(
                apiKey = apiKey,
                bearerToken = "Bearer $accessToken",
                profileFilter = "eq.$profileId",
                tmdbFilter = "eq.$tmdbId",
                order = "updated_at.desc",
                limit = 200
            ).filter { it.media_type == mediaType }
        } catch (_: Exception) {
            null
        }
    }

    private suspend fun pushProgress(
        profileId: String,
        tmdbId: Int,
        mediaType: String,
        season: Int,
        episode: Int,
        title: String,
        posterPath: String,
        watchedSeconds: Int,
        estimatedDurationSeconds: Int,
        accessToken: String
    ): Boolean {
        return try {
            // Upserts on user_id, tmdb_id, media_type, season and episode, so each episode has its
            // own row; the profile id is sent as user_id.
            api.upsertProgress(
                apiKey = apiKey,
                bearerToken = "Bearer $accessToken",
                onConflict = "user_id,tmdb_id,media_type,season,episode",
                payload = WatchProgressUpsert(
                    user_id = profileId,
                    tmdb_id = tmdbId,
                    media_type = mediaType,
                    season = season,
                    episode = episode,
                    title = title,
                    poster_path = posterPath,
                    position_seconds = watchedSeconds,
                    duration_seconds = estimatedDurationSeconds
                )
            )
            // Any call that does not throw counts as saved, and the response is not inspected.
            true
        } catch (error: Exception) {
            false
        }
    }
}
