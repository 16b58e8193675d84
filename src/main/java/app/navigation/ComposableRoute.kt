/*
 * Shows one of several navigation destinations, picked by the routeIndex fixed at construction,
 * with the signature of a Navigation Compose destination's content. Each branch reads its
 * arguments from the back stack entry and builds or fetches a view model where needed. Back
 * actions call popBackStack, and onward actions call navigate or go through DetailRouteNavigator
 * and NavigationHandler instances. The reel and live channel branches take one-shot values left in
 * shared holders and pop themselves when nothing usable is there.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.announcement.ViewModelFactory
import app.api.MediaCategory
import app.api.VipState
import app.download.ui.DownloadsScreen
import app.explore.ExploreScreen
import app.genre.GenreBookList
import app.genre.GenreScreen
import app.input.ColorPalette
import app.live.LiveStreamScreen
import app.live.LiveTvPlayer
import app.live.PendingChannelHolder
import app.person.PersonContent
import app.reel.PendingReelPlayer
import app.ui.home.NavigationHandler
import app.ui.screens.SearchScreen
import com.solbetra.app.network.LiveChannel
import com.solbetra.app.ui.explore.ExploreViewModel
import com.solbetra.app.ui.genre.GenreViewModel
import com.solbetra.app.ui.person.PersonViewModel
import com.solbetra.app.ui.retro.RetrospectiveScreen
import com.solbetra.app.ui.search.SearchViewModel
import java.net.URLDecoder
import java.net.URLEncoder
import kotlinx.coroutines.delay

/**
 * Content of the app's composable navigation routes; [routeIndex]
 * selects the screen that is shown.
 */
class ComposableRoute(
    val navController: NavController,
    val routeIndex: Int
) {
    /**
     * Called as a composable with the animated scope and the entry being shown; no branch reads
     * animatedContentScope.
     */
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        when (routeIndex) {
            0 -> {
                // A missing arguments bundle throws here, and genreId reads as 0 when absent
                // because Bundle.getInt defaults to 0.
                val args = backStackEntry.arguments!!
                val genreId = args.getInt("genreId")
                val rawName = args.getString("name") ?: ""
                // Names arrive URL-encoded, so "Science%20Fiction" and "Science+Fiction" both
                // decode to "Science Fiction"; an absent name becomes an empty string.
                val genreName = URLDecoder.decode(rawName, "UTF-8")
                // valueOf throws when no constant matches, so any string that does not name a
                // MediaCategory constant falls back to ALL, as does an absent one.
                val category = runCatching {
                    MediaCategory.valueOf(args.getString("category") ?: "ALL")
                }.getOrDefault(MediaCategory.ALL)
                GenreBookList(genreId, genreName, category,
                    onBack = { navController.popBackStack() },
                    onMediaClick = DetailRouteNavigator(navController, 1))
            }
            // Download ids are UTF-8 URL-encoded so characters such as "/" or spaces stay inside
            // one path segment; MediaRoute's download branch decodes its "id" argument the same
            // way.
            1 -> DownloadsScreen(
                onBack = { navController.popBackStack() },
                onPlayDownload = { downloadId ->
                    navController.navigate("offlineplayer/${URLEncoder.encode(downloadId, "UTF-8")}")
                }
            )
            2 -> RetrospectiveScreen(onBack = { navController.popBackStack() })
            3 -> {
                // getInt never yields null, so this return fires only when the entry has no
                // arguments, and the route then draws nothing.
                val personId = backStackEntry.arguments?.getInt("personId") ?: return
                // Keyed on personId so the factory captures the current id; viewModel calls it
                // only when the current ViewModelStoreOwner holds no PersonViewModel yet, and
                // otherwise reuses the stored instance.
                val createPersonVm: () -> PersonViewModel = remember(personId) {
                    { PersonViewModel(personId) }
                }
                val personVm: PersonViewModel = viewModel(
                    factory = ViewModelFactory(createPersonVm)
                )
                PersonContent(vm = personVm, onBack = { navController.popBackStack() },
                    onMediaClick = DetailRouteNavigator(navController, 2))
            }
            4 -> {
                val searchVm: SearchViewModel = viewModel()
                SearchScreen(viewModel = searchVm,
                    onBack = { navController.popBackStack() },
                    onMediaClick = DetailRouteNavigator(navController, 4))
            }
            5 -> {
                val exploreVm: ExploreViewModel = viewModel(
                    factory = ViewModelFactory { ExploreScreenFactory.exploreViewModelFactory() as ExploreViewModel }
                )
                ExploreScreen(
                    onGenresClick = { navController.navigate("genres") },
                    viewModel = exploreVm,
                    onMediaClick = DetailRouteNavigator(navController, 7)
                )
            }
            6 -> {
                // Takes the pending reel once and clears it from the holder.
                val reel = remember { ColorPalette.pendingReel.also { ColorPalette.pendingReel = null } }
                val nav = navController
                // With nothing pending, the screen pops itself once, 50 ms after entering
                // composition, rather than showing an empty player.
                if (reel == null) {
                    LaunchedEffect(Unit) {
                        delay(50); nav.popBackStack()
                    }
                } else {
                    PendingReelPlayer(reel = reel, onBack = { nav.popBackStack() })
                }
            }
            // A chosen plan navigates to "live_upi/" followed by the tier's name; channel picks go
            // through a NavigationHandler built with 5.
            7 -> LiveTvPlayer(
                upiNumber = null,
                onPlanSelected = { tier -> navController.navigate("live_upi/${tier.name}") },
                onBack = { navController.popBackStack() },
                onChannelSelected = NavigationHandler(navController, 5)
            )
            8 -> {
                val isVip by VipState.vipFlow.collectAsState()
                val nav = navController
                // Non-VIP users are sent back after 50 ms, and the early return comes before the
                // holder is read, so a pending channel stays in PendingChannelHolder.
                if (!(isVip as Boolean)) {
                    LaunchedEffect(Unit) {
                        delay(50); nav.popBackStack()
                    }
                    return
                }
                // Takes the pending channel once and clears it from the holder.
                val ch: LiveChannel? = remember { PendingChannelHolder.channel.also { PendingChannelHolder.channel = null } }
                // A channel needs at least one stream to play; now and next are read from the
                // holder directly and are not cleared here.
                if (ch != null && ch.streams.isNotEmpty()) {
                    LiveStreamScreen(ch.name, ch.streams, { nav.popBackStack() }, PendingChannelHolder.now, PendingChannelHolder.next)
                } else {
                    LaunchedEffect(Unit) {
                        delay(50); nav.popBackStack()
                    }
                }
            }
            else -> {
                // Every index outside 0 to 8, negative ones included, falls through to the genre
                // list.
                val genreVm: GenreViewModel = viewModel()
                GenreScreen.GenreContent(
                    viewModel = genreVm,
                    onMediaClick = DetailRouteNavigator(navController, 5)
                )
            }
        }
    }
}
