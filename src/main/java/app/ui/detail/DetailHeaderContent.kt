/*
 * Builds the header of the detail screen for one lazy-list item by reading fields from the TMDB
 * response and the current `DetailUiState`, then handing them to `DetailHeader`. Three of the
 * slots are prepared here: an optional trailer player, a VIP content slot and two `PlayerAction`
 * values. All state comes from constructor arguments, so each recomposition recomputes these
 * values from whatever the `MutableState` holders contain at that moment.
 */
package app.ui.detail

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.solbetra.app.network.TmdbResponse
import app.player2.PlayerAction
import app.theme.AppTheme
import kotlinx.coroutines.CoroutineScope

internal class DetailHeaderContent(
    private val response: TmdbResponse, private val uiState: DetailUiState,
    private val isLoading: Boolean, private val title: String,
    private val overview: String, private val genres: String,
    private val onPlay: () -> Unit, private val isFavorite: Boolean,
    private val isInWatchlist: Boolean, private val listState: () -> Unit,
    private val modifier: () -> Unit, private val trailerVisible: MutableState<Boolean>,
    private val theme: AppTheme, private val imageUrl: String,
    private val focusState: MutableState<Boolean>, private val navigator: CoroutineScope,
    private val context: Context, private val route: String,
    private val navController: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        val tagline = response.tagline
        val voteAverage = response.vote_average
        // `year` is the first four characters of whichever date string is present, preferring
        // `release_date`; it stays null when neither is set.
        val releaseDate = response.release_date ?: response.first_air_date
        val year = releaseDate?.take(4)
        val displayRuntime = response.displayRuntime
        val state = uiState
        // This is false both when `seasons` is null and when it is an empty list.
        val hasSeasons = !response.seasons.isNullOrEmpty()
        // Only movies get a trailer slot, and only while it plays and not while loading;
        // otherwise it stays null.
        val trailerPlayerSlot: (@Composable () -> Unit)? = if (navController.value &&
            state.mediaType == "movie" && !isLoading
        ) {
            {
                // The slot is a lambda, so `TrailerPlayerSlot` composes only if and where
                // `DetailHeader` invokes it.
                TrailerPlayerSlot(
                    focusState,
                    context,
                    theme,
                    imageUrl,
                    title,
                    route,
                    uiState,
                    navigator
                )
            }
        } else null
        val trailerKey = state.details.trailerKey
        val vipContentSlot = vipContent(response)
        // The two `PlayerAction` values are rebuilt on every composition; this one shares the
        // `trailerVisible` and `navController` state holders, while the next one takes the
        // response and title instead.
        val watchTrailerTvAction = PlayerAction(
            state,
            context,
            trailerVisible,
            navController,
            4
        )
        val watchTrailerAction = PlayerAction(
            state,
            response,
            title,
            context,
            5
        )
        // Arguments are passed by position, so their order must match the parameter order of
        // `DetailHeader`.
        DetailHeader(
            title,
            tagline,
            overview,
            genres,
            voteAverage,
            year,
            displayRuntime,
            hasSeasons,
            onPlay,
            isFavorite,
            isInWatchlist,
            listState,
            modifier,
            trailerKey,
            vipContentSlot,
            watchTrailerTvAction,
            watchTrailerAction,
            trailerPlayerSlot
        )
    }
}
