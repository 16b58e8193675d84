/*
 * Runs PictureInPictureHelper.loadMedia for one source and index as a coroutine body, passing it
 * seven state holders to fill. Any Exception thrown during the load is caught, so the coroutine
 * still completes normally.
 */
package app.player2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class MediaLoadCoroutine(
    private val source: String,
    private val index: Int,
    private val stateD: MutableState<EpisodeEntry?>,
    private val stateE: MutableState<String?>,
    private val stateF: MutableState<Int?>,
    private val stateG: MutableState<Pair<Int, Int>?>,
    private val stateH: MutableState<List<SubtitleEntry>>,
    private val stateI: MutableState<String?>,
    private val stateJ: MutableState<PlaybackStatus?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            PictureInPictureHelper.loadMedia(source, index, stateD, stateE, stateF, stateG, stateH, stateI, stateJ)
        } catch (e: Exception) {
            // Load failures are ignored.
        }
    }
}
