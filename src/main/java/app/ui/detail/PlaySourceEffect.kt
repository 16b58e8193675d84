/*
 * Starts playback once the detail data is available and no launch is in progress. Episodes go
 * through the view model's saveProgress with a ProgressCallback, and movies go straight to their
 * first source through the route builder.
 */
package app.ui.detail

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.solbetra.app.network.TmdbResponse
import com.solbetra.app.network.VipSource
import app.navigation.PlayerRouteBuilder
import com.solbetra.app.ui.detail.DetailViewModel

/**
 * Abre a reprodução pendente: episódio via ViewModel ou primeira fonte do filme.
 */
internal class PlaySourceEffect(
    private val index: Int,
    private val seasonData: DetailUiState?,
    private val episodeCount: Int,
    private val episodeIndex: Int,
    private val model: DetailViewModel,
    private val loadingState: MutableState<Boolean>,
    private val context: Context,
    private val sourceSelector: PlayerRouteBuilder,
) {
    operator fun invoke() {
        val loading = loadingState.value
        // Does nothing while index is zero or negative or while a launch is running; because
        // loadingState is set to true below, later calls stop here.
        if (index <= 0 || loading) return
        val uiState = seasonData ?: return
        val meta = uiState.details
        // Prefers title, then name, then a fixed label, so a series that only has name set shows
        // its name.
        val titleLabel = meta.title ?: meta.name ?: "Sem titulo"
        val poster = meta.poster_path
        // A positive episodeCount takes the episode path and returns before the movie path.
        if (episodeCount > 0) {
            loadingState.value = true
            // Episode numbers below 1 are raised to 1, so an episodeIndex of 0 plays episode 1.
            val episode = episodeIndex.coerceAtLeast(1)
            model.saveProgress(
                episodeCount,
                episode,
                true,
                ProgressCallback(episodeCount, episode, titleLabel, poster, context, sourceSelector)
            )
            return
        }
        // Movies start only after the detail state has finished loading. With an empty source list
        // nothing happens and loadingState stays false.
        if (uiState.mediaType == "movie" && !uiState.loading) {
            uiState.sources.firstOrNull()?.let {
                loadingState.value = true
                if (it.needsVpn) Toast.makeText(context, "Esta fonte pode exigir VPN para abrir.", Toast.LENGTH_SHORT).show()
                // A movie passes 0 for both season and episode.
                sourceSelector(it, 0, 0, titleLabel, poster)
            }
        }
    }
}
