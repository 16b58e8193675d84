/*
 * Binds a URL, an index and five state holders at construction, so that a coroutine can later make
 * the suspending PlayerUtils.initPlayer call with them.
 */
package app.player2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class PlayerInitCoroutine(
    private val url: String,
    private val index: Int,
    private val selectedTrack: MutableState<Any?>,
    private val trackList: MutableState<Any?>,
    private val loading: MutableState<Any?>,
    private val errorState: MutableState<Any?>,
    private val subtitleIndex: MutableState<Any?>,
) {
    /**
     * Must be called from a coroutine; PlayerSetupAction2 launches it on a main scope.
     */
    suspend fun invoke(scope: CoroutineScope) {
        PlayerUtils.initPlayer(
            url = url,
            index = index,
            selectedTrack = selectedTrack,
            trackList = trackList,
            loading = loading,
            errorState = errorState,
            subtitleIndex = subtitleIndex
        )
    }
}
