/*
 * Loads playback sources for a watch-progress entry.
 */
package app.navigation

import app.api.DetailRepository
import com.solbetra.app.network.VipSource
import com.solbetra.app.network.WatchProgressEntry

class WatchProgressEpisodesLoader(
    private val entry: WatchProgressEntry,
    private val repository: DetailRepository
) {
    /**
     * A tv entry with a positive season loads that episode, and an episode below 1 becomes 1
     * (season 2, episode 0 loads 2/1). Anything else, including tv with season 0, loads the
     * movie's sources.
     */
    suspend fun load(): List<VipSource> =
        if (entry.media_type == "tv" && entry.season > 0) repository.getSourcesForEpisode(entry.tmdb_id, entry.season, if (entry.episode < 1) 1 else entry.episode) else repository.getSourcesForMovie(entry.tmdb_id)
}
