/*
 * Walks the head of the continue-watching list and, for each entry, builds a cache key, checks the
 * stream cache, and fetches sources through the view model's repository only on a miss. Each entry
 * runs inside runCatching, so a failing lookup or fetch skips that entry and the loop goes on.
 */
package app.home.feed

import app.api.StreamCache
import com.solbetra.app.network.WatchProgressEntry
import com.solbetra.app.ui.home.HomeViewModel

// Resolves and caches a playable source for the first continue-watching entries that have none cached yet.
internal class ContinueWatchingCacheFiller(
    private val entries: List<WatchProgressEntry>,
    private val viewModel: HomeViewModel,
) {
    suspend fun fill() {
        // At most eight entries are handled, one after another, because each fetch suspends before
        // the next entry starts.
        entries.take(8).forEach { e ->
            runCatching {
                val isTv = e.media_type == "tv"
                // For series, season and episode are raised to at least 1, so a stored 0 becomes
                // season 1, episode 1; movies always use 0 and 0, so the get and put keys match.
                val season = if (isTv) e.season.coerceAtLeast(1) else 0
                val episode = if (isTv) e.episode.coerceAtLeast(1) else 0
                if (StreamCache.getEntry(e.media_type, e.tmdb_id, season, episode) != null) return@runCatching
                val srcs =
                    if (isTv) {
                        viewModel.repository.getSourcesForEpisode(e.tmdb_id, season, episode)
                    } else {
                        viewModel.repository.getSourcesForMovie(e.tmdb_id)
                    }
                // Nothing is cached when every source has a blank URL.
                srcs.firstOrNull { it.source_url.isNotBlank() }?.let { src ->
                    StreamCache.putEntry(
                        e.tmdb_id,
                        e.media_type,
                        season,
                        episode,
                        src.resolvedPlaybackUrl("https://www.media-portal.example/"),
                        src.isDirectPlayable,
                        src.source_label,
                    )
                }
            }
        }
    }
}
