package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.announcement.ViewModelFactory
import app.ui.detail.DetailScreen
import app.lambdas.ContentSlot
import app.live.ChannelActionLambda
import app.live.ChannelSelectLambda
import app.live.ChannelCard
import app.live.LiveTvUiState
import app.ui.home.NavigationHandler
import com.solbetra.app.network.LiveChannel
import com.solbetra.app.ui.detail.DetailViewModel
import com.solbetra.app.ui.livetv.LiveTvViewModel

/**
 * Content of the detail route (mode 0) or of one item of the live TV channel list (mode 1).
 *
 * @param first Title (mode 0) or list of channels (mode 1).
 * @param second Image URL (mode 0) or live TV UI state (mode 1).
 * @param third Identifier split at "@" for the detail view model (mode 0) or live TV view model (mode 1).
 * @param fourth Navigation controller (mode 0) or navigation callback (mode 1).
 * @param mode Route mode selector.
 */
class RouteContentLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val mode: Int
) {
    /**
     * Builds the content for the current mode and passes relevant state and callbacks.
     *
     * @param scope Animated content scope (mode 0) or lazy item scope (mode 1).
     * @param value Back stack entry (mode 0) or item index (mode 1).
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(
        scope: Any,
        value: Any
    ) {
        when (mode) {
            0 -> {
                val backStackEntry = value as NavBackStackEntry
                // Without arguments nothing is shown at all.
                val args = backStackEntry.arguments ?: return
                // Bundle.getInt returns 0 for a missing key.
                val id = args.getInt("tmdbId")
                // If the key is missing, the media type falls back to "movie".
                val mediaType = backStackEntry.arguments?.getString("mediaType") ?: "movie"
                val season = backStackEntry.arguments?.getInt("season") ?: -1
                val episode = backStackEntry.arguments?.getInt("episode") ?: -1
                val startPosition = backStackEntry.arguments?.getInt("resume") ?: 0
                // Keyed on every input, so a new provider is made only when one of them changes.
                // The existing DetailViewModel from the store is still reused.
                val provider = remember(id, mediaType, season, episode, first, second, third) {
                    DetailViewModelProvider(id, mediaType, season, episode, first as String?, second as String?, third as String?)
                }
                val viewModel2: DetailViewModel = viewModel(factory = ViewModelFactory(1, provider))
                val navController = fourth as NavHostController
                // startPosition is both shown by DetailScreen and used by PlayerRouteBuilder as
                // the resume time when no recent matching entry is pending.
                DetailScreen(
                    viewModel2,
                    startPosition,
                    season,
                    episode,
                    PlayerRouteBuilder(id, startPosition, navController, mediaType),
                    ContentSlot(navController, 10),
                    ContentSlot(navController, 11),
                    DetailRouteNavigator(navController, 6),
                    first as String?,
                    NavigationHandler(navController, 4)
                )
            }

            else -> {
                // value is the item index. An index outside the list throws. The casts assume the
                // instance was built with a channel list, a state, a LiveTvViewModel and a
                // NavigationHandler.
                val channel = (first as List<LiveChannel>)[(value as Number).toInt()]
                // Reading state.value during composition makes this item recompose when the
                // selection, favorites or EPG data change.
                val state = second as MutableState<LiveTvUiState>
                val model = third as LiveTvViewModel
                ChannelCard(
                    channel,
                    channel.id == state.value.selectedChannelId,
                    state.value.favoriteIds.contains(channel.id),
                    state.value.getGroupLabel(channel),
                    state.value.hasNowEpg(channel),
                    state.value.getNextTitle(channel),
                    ChannelActionLambda(model, channel, 0),
                    ChannelActionLambda(model, channel, 1),
                    ChannelSelectLambda(model, channel, fourth as NavigationHandler, state)
                )
            }
        }
    }
}
