/*
 * Supplies the per-item composable content for several lazy lists and grids, with one branch per
 * kind: favorites, reel episode numbers, detail posters, genre showcases, home media cards,
 * continue-watching cards and home section rows. A caller builds one instance with the list and up
 * to two extra values. The list then calls invoke with each item index. Each branch casts items,
 * primary and secondary to the types it expects, so the constructor arguments must match the kind.
 * Click handlers are action lambdas that capture the item and the extra values, and some are
 * wrapped in remember so they survive recomposition until their keys change.
 */
package app.favorites

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.api.VipState
import app.genre.GenreCard
import app.genre.GenreScreen
import genreflow.GenreLoaded
import app.home.feed.ContinueWatchingCard
import app.home.feed.HomeRow
import app.home.feed.MediaCard
import app.home.feed.SectionRow
import app.home.feed.SponsoredLabel
import app.home.feed.WatchProgressClick
import app.lambdas.MultiActionLambda
import app.navigation.DetailRouteNavigator
import app.ui.detail.DetailPosterCard
import app.ui.detail.DetailUiState
import com.solbetra.app.network.FavoriteEntry
import com.solbetra.app.network.ReelEpisode
import com.solbetra.app.network.TmdbItem
import com.solbetra.app.network.WatchProgressEntry
import com.solbetra.app.ui.mylist.MyListViewModel
import reels.player.ReelSelectLambda
import Z.e

/**
 * Item content of lazy lists and grids selected by [kind]; receives the item scope and the item
 * index.
 */
class ComposeListLambda(
    @JvmField val items: List<*>,
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
    @JvmField val kind: Int,
) {
    /**
     * Builds the episode-number grid (kind 1), with the selected index in primary and the
     * selection state in secondary.
     */
    constructor(
        selectedIndex: Z.A0_2,
        selectionState: Z.C0_2<Any?>,
        items: ArrayList<*>,
    ) : this(items, selectedIndex, selectionState, 1)

    /**
     * Builds a home row of media cards (kind 4); the navigator goes to primary and the row to
     * secondary, the reverse of the parameter order.
     */
    constructor(
        items: List<*>,
        homeRow: HomeRow,
        detailRouteNavigator: DetailRouteNavigator,
    ) : this(items, detailRouteNavigator, homeRow, 4)

    /**
     * Composes the item at index from items. Each cast throws ClassCastException if items, primary
     * or secondary do not hold the types the chosen branch expects, and an index outside items
     * throws.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(
        input1: Any?,
        index: Int,
    ) {
        when (kind) {
            0 -> {
                val favoriteEntry = items[index] as FavoriteEntry
                // The open callback is remembered on primary and the entry, and the remove action
                // needs secondary to be the MyListViewModel.
                val onOpen = remember(primary, favoriteEntry) { ActionLambda(1, primary, favoriteEntry) }
                FavoriteItem(
                    favoriteEntry,
                    onOpen as () -> Unit,
                    ActionLambda(2, secondary as MyListViewModel, favoriteEntry) as () -> Unit,
                )
            }
            1 -> {
                val selectedIndex = primary as Z.A0_2
                // Selection is by position: the item is highlighted when index equals the value
                // read from primary.
                val isSelected = index == selectedIndex.e()
                // The selected episode gets the accent background
                val background = Modifier.background(
                    Color(if (isSelected) 4294913365L else 4280953398L),
                    RoundedCornerShape(8),
                )
                // The select callback is keyed on the index, the selected index and the selection
                // state; a change in any of them rebuilds the remembered callback.
                val onSelect = remember(index, selectedIndex, secondary) { ReelSelectLambda(index, selectedIndex, secondary as Z.C0_2<Any?>) }
                val modifier = background.clickable(onClick = onSelect).padding(vertical = 10.dp)
                // Box layout holding the centred episode number
                Box(modifier, contentAlignment = Alignment.Center) {
                    // An episode without a number falls back to its one-based position, so the
                    // item at index 0 shows 1.
                    val episode = (items[index] as ReelEpisode).episode
                    Text(
                        (episode ?: index + 1).toString(),
                        color = Color.White,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
            2 -> {
                val tmdbItem = items[index] as TmdbItem
                val detailUiState = secondary as DetailUiState
                val detailRouteNavigator = primary as DetailRouteNavigator
                // Clicking the poster runs a multi-action lambda that captures the navigator, the
                // item and the detail state.
                DetailPosterCard(
                    tmdbItem,
                    MultiActionLambda(detailRouteNavigator, tmdbItem, detailUiState, 17) as () -> Unit,
                )
            }
            3 -> {
                val genreCard = items[index] as GenreCard
                val genreViewModel = primary as GenreLoaded
                // The gradient follows the card's position in the loaded card list rather than the
                // lazy index, and it cycles through the gradients; with four gradients, a card at
                // position 5 gets gradient 1.
                val indexOf = genreViewModel.cards.indexOf(genreCard)
                val gradients = GenreScreen.gradients
                val gradient = gradients[indexOf % gradients.size]
                GenreScreen.ShowcaseRow(
                    genreCard,
                    gradient,
                    MultiActionLambda(secondary, genreCard, genreViewModel, 26) as () -> Unit,
                )
            }
            4 -> {
                val tmdbItem = items[index] as TmdbItem
                val resolvedMediaType = tmdbItem.resolvedMediaType
                val isBlank = resolvedMediaType.isBlank()
                val homeRow = secondary as HomeRow
                // An item with a blank media type is opened with the row's type; an item such as
                // one with type tv keeps its own.
                val finalMediaType = if (isBlank) homeRow.mediaType else resolvedMediaType
                val onClick = MultiActionLambda(primary as DetailRouteNavigator, tmdbItem, finalMediaType, 27)
                // Ranked rows pass a one-based rank, so index 0 shows 1, and other rows pass null.
                MediaCard(
                    tmdbItem,
                    onClick as () -> Unit,
                    if (homeRow.isRanked) index + 1 else null,
                )
            }
            5 -> {
                val watchProgressEntry = items[index] as WatchProgressEntry
                // Play and remove are remembered separately, so a change in one callback's inputs
                // does not rebuild the other.
                val onPlay = remember(primary, watchProgressEntry) {
                    WatchProgressClick(primary as (Any?) -> Any?, watchProgressEntry, 0)
                }
                val onRemove = remember(secondary, watchProgressEntry) {
                    WatchProgressClick(secondary as (Any?) -> Any?, watchProgressEntry, 1)
                }
                ContinueWatchingCard(
                    watchProgressEntry,
                    onPlay,
                    onRemove,
                )
            }
            else -> {
                val homeRow = items[index] as HomeRow
                // An 18.dp spacer goes above every section, including the first.
                val modifier = Modifier
                Spacer(modifier.height(18.dp))
                SectionRow(
                    homeRow,
                    primary as DetailRouteNavigator,
                    secondary as (Any?) -> Any?,
                )
                // Reads the VIP flag as Compose state, so a change on vipFlow recomposes this row;
                // the value is cast to Boolean.
                val vipState = VipState.vipFlow.collectAsState()
                // Non-VIP users get a sponsored slot after every third row
                if (!(vipState.value as Boolean)) {
                    // The check holds for indices 2, 5 and 8, so the label follows the third,
                    // sixth and ninth rows and so on.
                    if ((index + 1) % 3 == 0) {
                        Spacer(modifier.height(20.dp))
                        SponsoredLabel()
                    }
                }
            }
        }
    }
}
