/*
 * Starts playback of a watch-progress entry by finding a stream URL and opening the player route.
 * A cached stream is used when there is one. Otherwise sources are loaded on the IO dispatcher,
 * and the first one with a non-blank URL is resolved and cached. The shared loading flag is
 * cleared at the end in every case.
 */
package app.navigation

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.api.DetailRepository
import app.api.StreamCache
import com.solbetra.app.network.WatchProgressEntry
import java.net.URLEncoder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WatchProgressPlayer(
    private val entry: WatchProgressEntry,
    private val navController: NavController,
    private val repository: DetailRepository,
    private val loadingState: MutableState<Boolean>
) {
    suspend fun play() {
        try {
            // Tv entries use a season and episode of at least 1 for both the cache key and the
            // route, while movies use 0 for both.
            val se = if (entry.media_type == "tv") entry.season.coerceAtLeast(1) else 0
            val ep = if (entry.media_type == "tv") entry.episode.coerceAtLeast(1) else 0
            val hit = StreamCache.getEntry(entry.media_type, entry.tmdb_id, se, ep)
            val url: String
            val direct: Boolean
            if (hit != null) {
                url = hit.url
                direct = hit.isDirect
            } else {
                val vipSources = withContext(Dispatchers.IO) { WatchProgressEpisodesLoader(entry, repository).load() }
                val s = vipSources.firstOrNull { it.source_url.isNotBlank() }
                // When there is no usable source, no navigation happens, but finally still clears
                // the loading flag.
                if (s == null) {
                    return
                }
                url = s.resolvedPlaybackUrl("https://www.media-host.example/")
                direct = s.isDirectPlayable
                StreamCache.putEntry(entry.tmdb_id, entry.media_type, se, ep, url, direct, s.source_label)
            }
            // Each value is URL-encoded so that slashes cannot split the route, and a missing
            // poster is sent as none.
            val enc = URLEncoder.encode(url, "UTF-8")
            val t = URLEncoder.encode(entry.displayTitle, "UTF-8")
            val post = URLEncoder.encode(entry.poster_path ?: "none", "UTF-8")
            navController.navigate("player/$enc/$direct/${entry.tmdb_id}/${entry.media_type}/$se/$ep/$t/$post/${entry.position_seconds}")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("WatchProgressPlayer", "Playback could not start", e)
        } finally {
            loadingState.value = false
        }
    }
}
