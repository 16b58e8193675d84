/*
 * Lists one row per episode of a season, numbered from 1 to its episode_count, so a count of 0
 * shows no rows. A row is current when the shown season is the current one and its number is the
 * selected item, and playing-here additionally needs the multi flag. Tapping a row plays that
 * episode, collapses the expanded state and then notifies onEpisodeSelected.
 */
package app.ui.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solbetra.app.network.TmdbSeason

internal class SeasonEpisodesItem(
    private val season: TmdbSeason,
    private val uiState: DetailUiState,
    private val expanded: MutableState<Boolean>,
    private val onEpisodeSelected: () -> Unit,
    private val onPlay: (DetailUiState, Int, String, String) -> Unit,
    private val seriesId: String,
    private val seasonName: String
) {
    
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)) {
            val episodeRange = 1..season.episode_count
            for (episode in episodeRange) {
                // An episode is current only while the shown season is the current one
                val sameSeason = uiState.currentSeason == uiState.selectedSeason
                val isCurrent = sameSeason && uiState.selectedItem == episode
                val isPlayingHere = uiState.multi &&
                    uiState.currentSeason == uiState.selectedSeason &&
                    uiState.selectedItem == episode
                // The fourth argument is the inverse of the expanded flag as read during this
                // composition.
                EpisodeRow(
                    episode,
                    isCurrent,
                    isPlayingHere,
                    !expanded.value,
                    {
                        onPlay(uiState, episode, seriesId, seasonName)
                        expanded.value = false
                        // Runs last, after the expanded flag has already been set to false.
                        onEpisodeSelected()
                    }
                )
            }
        }
    }
}
