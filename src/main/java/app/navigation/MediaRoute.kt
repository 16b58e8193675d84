/*
 * Shows the user's list, an offline download player or a streaming player, depending on
 * routeIndex, and passes the two constructor strings on to the view model and to the player. The
 * streaming branch decodes URL-encoded route arguments and then gates playback on VIP state. It
 * shows a loading screen until VIP is confirmed for this back stack entry, after which
 * PictureInPictureHelper.openPlayer takes over. Missing or unusable input makes a branch draw
 * nothing or pop back.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.announcement.ViewModelFactory
import app.api.VipState
import app.mylist.MyListScreen
import app.offline.OfflineDownloader
import app.player2.PictureInPictureHelper
import app.player2.PlayerLoadingScreen
import com.solbetra.app.ui.mylist.MyListViewModel
import java.net.URLDecoder

/**
 * Content of the composable routes for the user's list and the player;
 * [routeIndex] selects the screen that is shown.
 */
class MediaRoute(
    val primaryArg: String,
    val secondaryArg: String,
    val navController: NavController,
    val routeIndex: Int
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        when (routeIndex) {
            0 -> {
                // Keyed on both constructor strings, so the factory lambda handed to viewModel
                // builds MyListViewModel from the current pair; an instance already held by the
                // owner is still reused.
                val createMyListVm: () -> MyListViewModel = remember(primaryArg, secondaryArg) {
                    { MyListViewModel(primaryArg, secondaryArg) }
                }
                val myListVm: MyListViewModel = viewModel(
                    factory = ViewModelFactory(createMyListVm)
                )
                MyListScreen(
                    viewModel = myListVm,
                    onMediaClick = DetailRouteNavigator(navController, 8),
                    onBack = { navController.popBackStack() }
                )
            }
            1 -> {
                // A missing id decodes to an empty string, which is then looked up like any other
                // id.
                val downloadId = URLDecoder.decode(
                    backStackEntry.arguments?.getString("id") ?: "", "UTF-8"
                )
                // The lookup runs once per id rather than on every recomposition.
                val offlineDl = remember(downloadId) { OfflineDownloader.findById(downloadId) }
                // Only completed downloads play, from the local URI of the stored download request
                // and starting at 0 ms; the download's ref supplies ids, title and poster.
                if (offlineDl != null && offlineDl.isCompleted) {
                    val localUri = offlineDl.download.request.uri.toString()
                    val ref = offlineDl.ref
                    PictureInPictureHelper.openPlayer(
                        url = localUri, isDirect = true,
                        primaryArg = primaryArg, secondaryArg = secondaryArg,
                        tmdbId = ref.id, mediaType = ref.type,
                        season = ref.season, episode = ref.episode,
                        title = ref.title ?: "", poster = ref.poster,
                        startPosMs = 0,
                        onBack = { navController.popBackStack() }
                    )
                } else {
                    // Any other case, including an unknown id, pops back at once with no delay.
                    LaunchedEffect(Unit) { navController.popBackStack() }
                }
            }
            else -> {
                // Without arguments or an encodedUrl the branch returns and nothing is drawn.
                val args = backStackEntry.arguments ?: return
                val encodedUrl   = args.getString("encodedUrl") ?: return
                // Absent boolean and int arguments read as false and 0, so a missing resume starts
                // playback at 0 ms.
                val isDirect     = args.getBoolean("isDirect")
                val tmdbId       = args.getInt("tmdbId")
                val mediaType    = args.getString("mediaType") ?: "movie"
                val season       = args.getInt("season")
                val episode      = args.getInt("episode")
                val positionMs   = args.getInt("resume")
                val title = args.getString("encodedTitle")
                    ?.let { URLDecoder.decode(it, "UTF-8") } ?: ""
                // An encodedPoster of "none" becomes null, as does an absent one; "a%2Fb.jpg", for
                // example, decodes to "a/b.jpg" and is kept.
                val posterUrl = args.getString("encodedPoster")
                    ?.let { URLDecoder.decode(it, "UTF-8") }
                    ?.takeIf { it != "none" }
                val url  = URLDecoder.decode(encodedUrl, "UTF-8")
                // Collected on every recomposition, but only its first value for this entry feeds
                // vipState below.
                val vip  by VipState.vipFlow.collectAsState()
                // VIP state as seen when this back stack entry was first shown.
                val vipState: MutableState<Boolean> = remember(backStackEntry.id) {
                    mutableStateOf(vip as Boolean)
                }
                // Later vipFlow changes do not reach vipState; only onVipConfirmed sets it to
                // true, which recomposes this branch into the player.
                if (!vipState.value) {
                    // Remembered so the loading screen gets the same callback instance across
                    // recompositions.
                    val onVipConfirmed: () -> Unit = remember(vipState) {
                        { vipState.value = true }
                    }
                    PlayerLoadingScreen(
                        title,
                        posterUrl,
                        0,
                        onVipConfirmed,
                        { navController.popBackStack() },
                        { navController.navigate("profile") }
                    )
                } else {
                    // Streaming playback uses the decoded url and starts at the resume position
                    // taken from the route.
                    PictureInPictureHelper.openPlayer(
                        url        = url,
                        isDirect   = isDirect,
                        primaryArg = primaryArg,
                        secondaryArg = secondaryArg,
                        tmdbId     = tmdbId,
                        mediaType  = mediaType,
                        season     = season,
                        episode    = episode,
                        title      = title,
                        poster     = posterUrl,
                        startPosMs = positionMs,
                        onBack     = { navController.popBackStack() }
                    )
                }
            }
        }
    }
}
