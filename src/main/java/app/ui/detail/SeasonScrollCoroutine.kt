package app.ui.detail

import androidx.compose.foundation.lazy.LazyListState
import com.solbetra.app.network.TmdbSeason

/**
 * Rola a lista, com animação, até o item anterior à temporada selecionada.
 */
private class SeasonScrollCoroutine(
    val seasons: List<TmdbSeason>,
    val listState: LazyListState,
    val selectedSeason: Int?,
) {
    /**
     * idx > 0 skips both a missing season (-1) and the first one; idx 3 scrolls to item 2, keeping
     * the previous season in view.
     */
    suspend operator fun invoke() {
        val idx = seasons.indexOfFirst { it.season_number == selectedSeason }
        if (idx > 0) listState.animateScrollToItem((idx - 1).coerceAtLeast(0))
    }
}
