/*
 * Loads episodes once for auto-advance, using the loading flag as a guard so that overlapping
 * calls skip while a fetch is pending.
 */
package app.player2

import androidx.compose.runtime.MutableState
import app.api.DetailRepository

suspend fun EpisodeLoader(
    autoAdvance: Boolean,
    modeState: MutableState<PlaybackStatus>,
    episodesState: MutableState<List<Any>>,
    loadingState: MutableState<Boolean>,
    seasonIndex: Int,
    progressState: MutableState<Int>,
) {
    if (modeState.value != PlaybackStatus.EPISODES || !autoAdvance) return
    val episodes = episodesState.value
    if (episodes.isNotEmpty() || loadingState.value) return
    loadingState.value = true
    val episodesResult = runCatching {
        val detailRepository = DetailRepository()
        detailRepository.fetchEpisodes(seasonIndex, progressState.value)
    }
    // A failed fetch yields an empty list, so a later call passes the empty-list check and tries
    // the fetch again.
    val loadedEpisodes = episodesResult.getOrDefault(emptyList())
    episodesState.value = loadedEpisodes
    loadingState.value = false
}
