/*
 * Lays out the home screen's bottom area as a vertical stack with an optional logo header and an
 * optional offline banner. The header opens the mylist and downloads routes or runs the caller's
 * callback. The banner's state comes from the list of download entries.
 */
package app.navigation

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import app.offline.DownloadEntry
import app.ui.home.LogoHeader

@Composable
fun HomeBottomBarContent(
    showLogoHeader: Boolean,
    onLogoHeaderClick: () -> Unit,
    showOfflineBanner: Boolean,
    navController: NavController,
    playbackSession: State<List<DownloadEntry>>,
) {
    Column(modifier = Modifier) {
        if (showLogoHeader) {
            LogoHeader(
                onMyListClick = { navController.navigate("mylist") },
                onDownloadsClick = { navController.navigate("downloads") },
                onSubscriptionClick = onLogoHeaderClick,
            )
        }
        if (showOfflineBanner) {
            // Reading the State value during composition makes this content recompose whenever the
            // entry list changes.
            val downloads = playbackSession.value
            val hasAny = downloads.any { it.isCompleted() }
            // offline is true only if some entry is completed, so an empty list gives false;
            // inhibit is true exactly when the logo header is hidden.
            OfflineBanner(
                offline = hasAny,
                inhibit = if (showLogoHeader) false else true,
                onClick = { navController.navigate("downloads") },
            )
        }
    }
}
