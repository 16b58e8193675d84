package app.player2

import androidx.compose.runtime.MutableState
import app.api.WatchProgressRepository
import kotlinx.coroutines.CoroutineScope

/**
 * Season, episode and stateL are read when the coroutine runs, not when it is built.
 */
class SourceLoadCoroutine(
    private val repository: WatchProgressRepository,
    private val mediaId: String,
    private val title: String,
    private val position: Int,
    private val subtitle: String,
    private val audio: String,
    private val width: Int,
    private val height: Int,
    private val stateJ: MutableState<DecodedKey?>,
    private val stateK: MutableState<Int?>,
    private val stateL: MutableState<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any Exception from the repository, cancellation included, is dropped, so a failed save
        // does not reach the caller.
        try { repository.recordWatchProgress(mediaId,
            title,
            position,
            subtitle,
            PictureInPictureHelper.readSeason(stateJ),
            PictureInPictureHelper.readEpisode(stateK),
            stateL.value,
            audio,
            width, height) } catch (e: Exception) { }
    }
}
