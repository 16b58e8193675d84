/*
 * After an 800 ms wait, opens the downloads screen at most once, and only when no download flow is
 * active and at least one download has finished. A shared flag records that the screen was shown.
 */
package app.navigation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.offline.DownloadFlags
import app.offline.OfflineDownloader
import kotlinx.coroutines.delay

suspend fun downloadsNavigationCheck(
    showDownloadsScreenFlag: MutableState<Boolean>,
    navController: NavController,
) {
    val DismissSecs = 0.8
    // The flags and the download list are read only after this pause.
    delay((DismissSecs * 1000).toLong())
    val flowState = DownloadFlags.active
    val isActive = flowState.value
    val flag = showDownloadsScreenFlag.value
    if (flag || isActive) return
    val currentDownloads = OfflineDownloader.downloadsFlow.value
    val hasDone = currentDownloads.any { it.isCompleted }
    if (!hasDone) return
    // The flag is set before navigating, so later calls return early even if navigate throws.
    showDownloadsScreenFlag.value = true
    try {
        navController.navigate("downloads", NavOptionsSetter.OPTIONS_POP_INCLUSIVE)
    } catch (t: Throwable) {
        // Navigation failures are ignored.
    }
}
