package app.ui.detail

import androidx.compose.runtime.MutableState
import app.api.WatchHistory
import app.api.WatchProgressRepository

/**
 * Carrega o progresso da série e os episódios já vistos; falhas viram coleções vazias.
 */
internal class LoadSeasonsData(
    val includeTv: Boolean,
    val tmdbId: Int,
    val uiState: MutableState<SeriesProgress?>,
) {
    suspend operator fun invoke() {
        if (!includeTv) return
        // Each read fails on its own. A history error still keeps the progress rows, and vice
        // versa.
        val rows = runCatching { WatchProgressRepository().loadTitleProgress(tmdbId, "tv") }.getOrDefault(emptyList())
        val watched = runCatching { WatchHistory.getWatchedKeys(tmdbId) }.getOrDefault(emptySet())
        uiState.value = SeriesProgress(rows, watched)
    }

}
