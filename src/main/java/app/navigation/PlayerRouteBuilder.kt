/*
 * Turns a chosen source and episode into a "player/..." route and navigates there. The playback
 * URL, title and subtitle are URL-encoded, so slashes in them cannot split path segments, and a
 * missing subtitle is sent as "none". The start position comes from a matching recent watch
 * position, or else from startSec.
 */
package app.navigation

import androidx.navigation.NavHostController
import app.api.WatchPosition
import com.solbetra.app.network.VipSource
import java.net.URLEncoder

class PlayerRouteBuilder(
    private val tmdbId: Int,
    private val startSec: Int,
    private val navController: NavHostController,
    private val mediaType: String
) : (VipSource, Int, Int, String, String?) -> Unit {
    override fun invoke(source: VipSource, season: Int, episode: Int, title: String, subtitle: String?) {
        val encodeURIComponent = URLEncoder.encode(source.resolvedPlaybackUrl("https://www.videoportal.example/"), "UTF-8")
        val encodeURIComponent2 = URLEncoder.encode(title, "UTF-8")
        val encodeURIComponent3 = URLEncoder.encode(subtitle ?: "none", "UTF-8")
        // A pending watch position is consumed once and only used when it is recent and matches this episode
        val resume = WatchPosition.pending?.also {
            // The position is cleared before the checks, so a stale or mismatched one is thrown
            // away rather than kept for later.
            WatchPosition.pending = null
        }?.takeIf { it.tmdbId == tmdbId && it.season == season && it.episode == episode && System.currentTimeMillis() - it.at <= 180_000 }?.seconds ?: startSec
        val navController2 = navController
        val sb2 = StringBuilder("player/")
        sb2.append(encodeURIComponent)
        sb2.append("/")
        sb2.append(source.isDirectPlayable)
        sb2.append("/")
        sb2.append(tmdbId)
        sb2.append("/")
        sb2.append(mediaType)
        sb2.append("/")
        sb2.append(season)
        sb2.append("/")
        sb2.append(episode)
        sb2.append("/")
        sb2.append(encodeURIComponent2)
        sb2.append("/")
        sb2.append(encodeURIComponent3)
        sb2.append("/")
        sb2.append(resume)
        navController2.navigate(sb2.toString())
    }
}
