/*
 * Consumes a pending deep link and navigates to the profile screen or a detail screen built from
 * its media type and TMDB id. Any navigation error is swallowed.
 */
package app.navigation

import androidx.navigation.NavController
import app.notify.DeepLinkIntents

fun pendingDetailNavigation(
    navController: NavController,
) {
    val pending = DeepLinkIntents.deepLinkFlow.value
    // Clearing before navigating means each link is used once; a failed navigate does not leave it
    // pending.
    DeepLinkIntents.deepLinkFlow.value = null
    if (pending == null) return
    try {
        if (pending.profile) {
            navController.navigate("profile") {
                launchSingleTop = true
            }
        } else {
            // TV links with a season and episode open the detail screen at that episode.
            val season = pending.season
            val episode = pending.episode
            // Example: tmdbId 100, tv, season 2, episode 5 gives detail/100/tv?season=2&episode=5;
            // season 0 falls back to detail/100/tv.
            val isEpisodeTv = pending.mediaType == "tv" && season > 0 && episode > 0
            if (isEpisodeTv) {
                navController.navigate(
                    "detail/${pending.tmdbId}/tv?season=$season&episode=$episode"
                )
            } else {
                navController.navigate("detail/${pending.tmdbId}/${pending.mediaType}")
            }
        }
    } catch (t: Throwable) {
        // Navigation failures are ignored.
    }
}
