package app.ui.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.solbetra.app.network.TmdbSeason

/** The season picker of a series with more than one season: a row of season chips; a tap on another season selects it. */
@Composable
fun SeasonEpisodesContent(seasons: List<TmdbSeason>, uiState: DetailUiState, onSeasonClick: (Int) -> Unit) {
    LazyRow(
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        content = SeasonRowContent(seasons, uiState.selectedSeason, MaterialTheme.colorScheme.primary) { onSeasonClick(it.season_number) },
    )
}
