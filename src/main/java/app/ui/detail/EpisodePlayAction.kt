package app.ui.detail

import androidx.compose.runtime.MutableState
import com.solbetra.app.network.TmdbEpisode

/** The episode card's play button: hands the episode to [onPlay] as SeasonEpisodesItem's rows do, then [onSelected]. */
internal class EpisodePlayAction(
    val uiState: DetailUiState,
    val episode: TmdbEpisode,
    val onSelected: () -> Unit,
    val onPlay: Function4<Any?, Any?, Any?, Any?, Any?>,
    val seasonNumber: Int,
    val seriesId: String,
    val seasonName: String,
    val expanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        onPlay(uiState, episode.episode_number, seriesId, seasonName)
        onSelected()
    }
}
