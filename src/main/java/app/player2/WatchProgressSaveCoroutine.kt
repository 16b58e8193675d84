/*
 * Saves a title's watch progress through the repository as a suspend lambda that a coroutine scope
 * runs; the fixed values come in at construction, and each call makes one save.
 */
package app.player2

import androidx.compose.runtime.MutableState
import app.api.WatchProgressRepository
import kotlinx.coroutines.CoroutineScope

/**
 * Season, episode and title are read when the coroutine runs, not when it is built.
 */
class WatchProgressSaveCoroutine(
    private val repository: WatchProgressRepository,
    private val accessToken: String,
    private val profileId: String,
    private val tmdbId: Int,
    private val mediaType: String,
    private val posterPath: String,
    private val watchedSeconds: Int,
    private val durationSeconds: Int,
    private val season: MutableState<Int?>,
    private val episode: MutableState<Int?>,
    private val title: MutableState<String>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument goes unused; season and episode pass through PictureInPictureHelper's
     * readers before the repository call.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Any Exception from the save is caught and dropped, so a failed save ends the coroutine
        // quietly and the caller never learns of it.
        try { repository.recordWatchProgress(accessToken,
            profileId,
            tmdbId,
            mediaType,
            PictureInPictureHelper.readSeason(season),
            PictureInPictureHelper.readEpisode(episode),
            title.value,
            posterPath,
            watchedSeconds, durationSeconds) } catch (e: Exception) { }
    }
}
