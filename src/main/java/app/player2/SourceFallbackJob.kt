/*
 * Chooses the next stream source for a channel and plays it, loading the source list first when
 * that list is empty. Sources already tried accumulate in usedSources. indexState advances on
 * every pick, so repeated runs cycle through the list once every source has been used.
 */
package app.player2

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import kotlinx.coroutines.CoroutineScope

/**
 * Fallback coroutine that tries alternative source.
 */
class SourceFallbackJob(
    val usedSources: MutableSet<String>,
    val sources: MutableState<List<String>>,
    val channelName: String,
    val retryLimit: Int,
    val nameState: MutableState<*>,
    val qualityState: MutableState<*>,
    val sourceState: MutableState<String>,
    val menuState: MutableState<*>,
    val fullscreenState: MutableState<*>,
    val indexState: MutableState<Int>,
    val messageState: MutableState<String?>,
    val errorState: MutableState<*>,
    val player: ExoPlayer,
    val trackSelector: DefaultTrackSelector,
    val subtitleState: MutableState<*>,
    val castState: MutableState<*>,
    val speedState: MutableState<*>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (sources.value.isEmpty()) {
            PlayerUtils.fetchSources(
                channelName, retryLimit, nameState, qualityState, sourceState, sources,
                menuState, fullscreenState, indexState
            )
        }
        // Checked again because the fetch can leave the list empty. In that case only a message is
        // set and playback is not touched.
        if (sources.value.isEmpty()) {
            messageState.value = "Sem outra fonte disponível"
            return
        }
        usedSources.add(sourceState.value)
        var nextSource = sources.value.firstOrNull { it !in usedSources }
        // Once every source has been tried, the choice cycles by index. Example: three sources and
        // indexState 4 give 4 % 3 = 1, the second source. A negative index would make the modulo
        // negative and the lookup throw.
        if (nextSource == null) {
            nextSource = sources.value[indexState.value % sources.value.size]
        }
        indexState.value = indexState.value + 1
        PlayerUtils.resetFlags(errorState, 0)
        messageState.value = null
        PlayerUtils.play(player, trackSelector, messageState, subtitleState, sourceState, castState, speedState, nextSource)
    }
}
