package app.favorites

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import app.api.VipState
import app.genre.GenreCard
import app.genre.GenreScreen
import com.solbetra.app.ui.genre.GenreViewModel
import app.home.feed.ContinueWatchingCard
import app.home.feed.HomeRow
import app.home.feed.MediaCard
import app.home.feed.SectionRow
import app.home.feed.SponsoredLabel
import app.home.feed.WatchProgressClick
import app.navigation.DetailRouteNavigator
import app.ui.detail.ButtonScope
import app.ui.detail.DetailUiState
import app.ui.home.NavigationHandler
import com.solbetra.app.network.FavoriteEntry
import com.solbetra.app.network.ReelEpisode
import com.solbetra.app.network.TmdbItem
import com.solbetra.app.network.WatchProgressEntry
import com.solbetra.app.ui.mylist.MyListViewModel
import kotlin.jvm.internal.Lambda
import reels.player.ReelSelectLambda

/**
 * Item content of lazy lists and grids selected by [kind]; receives the item scope,
 * the item index, the composer and the change flags.
 */
class ComposeListLambda(
    @JvmField val items: List<*>,
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
    @JvmField val kind: Int,
) : Lambda<Any?>(4), (Any?, Any?, Any?, Any?) -> Any? {
    /**
     * The selected index becomes primary and the selection state becomes secondary, under kind 1.
     */
    constructor(
        selectedIndex: Z.A0_2,
        selectionState: Z.C0_2,
        items: ArrayList<*>,
    ) : this(items, selectedIndex, selectionState, 1)

    /**
     * The navigator becomes primary and the row becomes secondary, under kind 4.
     */
    constructor(
        items: List<*>,
        homeRow: HomeRow,
        detailRouteNavigator: DetailRouteNavigator,
    ) : this(items, detailRouteNavigator, homeRow, 4)

    override fun invoke(
        input1: Any?,
        input2: Any?,
        input3: Any?,
        input4: Any?,
    ): Any? {
        return when (kind) {
            0 -> {
                val index = (input2 as Number).toInt()
                val composer = input3 as Composer
                val changed = (input4 as Number).toInt()
                var dirty = changed
                // Bits 0xe track the scope argument and bits 0x70 track the index. A zero slot
                // means the caller did not know, so it is checked here: 4 or 32 mean changed, and
                // 2 or 16 mean the same.
                if ((changed and 0xe) == 0) {
                    dirty = (if (composer.changed(input1)) 4 else 2) or changed
                }
                if ((changed and 0x70) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                // Skipping needs exactly 146 under mask 0x2db. For example, changed = 0 with both
                // inputs unchanged gives dirty = 2 | 16 = 18, and 18 and 0x2db = 18, so the body
                // still runs.
                if ((dirty and 0x2db) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val favoriteEntry = items[index] as FavoriteEntry
                    composer.startReplaceableGroup(-87024972)
                    composer.startReplaceableGroup(274290643)
                    val inputsChanged = composer.changed(primary) or composer.changed(favoriteEntry)
                    var onOpen = composer.rememberedValue()
                    // The open callback is rebuilt only when the navigator or the entry changes.
                    // The remove callback below is created new on every pass.
                    if (inputsChanged || onOpen === Composer.Empty) {
                        onOpen = ActionLambda(1, primary as DetailRouteNavigator, favoriteEntry)
                        composer.updateRememberedValue(onOpen)
                    }
                    composer.endReplaceableGroup()
                    FavoriteItem(
                        favoriteEntry,
                        onOpen as () -> Unit,
                        ActionLambda(2, secondary as MyListViewModel, favoriteEntry),
                        composer,
                        0,
                    )
                    composer.endReplaceableGroup()
                }
                Unit
            }
            1 -> {
                val index = (input2 as Number).toInt()
                val composer = input3 as Composer
                var changed = (input4 as Number).toInt()
                // This kind never reads the scope argument, so only the index slot is checked, and
                // skipping tests 144 under mask 0x2d1.
                if ((changed and 0x70) == 0) {
                    changed = changed or (if (composer.changed(index)) 32 else 16)
                }
                if ((changed and 0x2d1) == 144 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val selectedIndex = primary as Z.A0_2
                    val isSelected = index == selectedIndex.e()
                    // The selected episode gets the accent background
                    val background = androidx.compose.foundation.a_2.b(
                        l0.o_2.a,
                        r0.N_2.c(if (isSelected) 4294913365L else 4280953398L),
                        K.e_2.b(8),
                    )
                    composer.startReplaceableGroup(217297233)
                    val indexChanged = (changed and 0x70) == 32
                    var onSelect = composer.rememberedValue()
                    // The select callback is keyed on the index change bit only; a new selection
                    // state keeps the remembered callback.
                    if (indexChanged || onSelect === Composer.Empty) {
                        onSelect = ReelSelectLambda(index, selectedIndex, secondary as Z.C0_2)
                        composer.updateRememberedValue(onSelect)
                    }
                    composer.endReplaceableGroup()
                    val modifier = androidx.compose.foundation.layout.k_2.t(
                        androidx.compose.foundation.a_2.f(background, false, onSelect as () -> Unit, 7),
                        0.0f,
                        10,
                        1,
                    )
                    val alignment = l0.b_2.e
                    // Box layout holding the centred episode number
                    composer.startReplaceableGroup(733328855)
                    val measurePolicy = androidx.compose.foundation.layout.p_2.c(alignment, false, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val nodeFactory = G0.i_2.b
                    val materializer = E0.o0_2.i(modifier)
                    if (composer.applier !is Applier<*>) {
                        Z.x_2.B()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    // A new node is created on the first composition; on recomposition the
                    // existing one is reused.
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Z.x_2.N(composer, G0.i_2.e, measurePolicy)
                    Z.x_2.N(composer, G0.i_2.d, localMap)
                    val setCompositeKeyHash = G0.i_2.f
                    // The key hash is written only on insert or when it differs from the
                    // remembered value.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        androidx.appcompat.view.menu.e_2.s(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    androidx.privacysandbox.ads.adservices.java.internal.a_2.v(
                        0,
                        materializer,
                        Z.t1_2(composer),
                        composer,
                        2058660585,
                    )
                    val episode = (items[index] as ReelEpisode).episode
                    V.K3_2.b(
                        (episode ?: index + 1).toString(),
                        null,
                        r0.r_2.c,
                        E2.f_2.w(13),
                        null,
                        Q0.n_2.e,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        200064,
                        0,
                        131026,
                    )
                    androidx.privacysandbox.ads.adservices.java.internal.a_2.w(composer)
                }
                Unit
            }
            2 -> {
                val index = (input2 as Number).toInt()
                val composer = input3 as Composer
                val changed = (input4 as Number).toInt()
                var dirty = changed
                if ((changed and 0xe) == 0) {
                    dirty = (if (composer.changed(input1)) 4 else 2) or changed
                }
                if ((changed and 0x70) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if ((dirty and 0x2db) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val tmdbItem = items[index] as TmdbItem
                    composer.startReplaceableGroup(-1286992232)
                    val detailUiState = secondary as DetailUiState
                    val detailRouteNavigator = primary as DetailRouteNavigator
                    ButtonScope.MediaButton(
                        tmdbItem,
                        D.t_2(detailRouteNavigator, tmdbItem, detailUiState, 17),
                        composer,
                        8,
                    )
                    composer.endReplaceableGroup()
                }
                Unit
            }
            3 -> {
                val index = (input2 as Number).toInt()
                val composer = input3 as Composer
                val changed = (input4 as Number).toInt()
                var dirty = changed
                if ((changed and 0xe) == 0) {
                    dirty = (if (composer.changed(input1)) 4 else 2) or changed
                }
                if ((changed and 0x70) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if ((dirty and 0x2db) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val genreCard = items[index] as GenreCard
                    composer.startReplaceableGroup(501580732)
                    val genreViewModel = primary as GenreViewModel
                    // Gradients repeat by poster position. With n gradients, the poster at
                    // position n reuses the first.
                    val indexOf = genreViewModel.posters.indexOf(genreCard)
                    val gradients = GenreScreen.gradients
                    val gradient = gradients[indexOf % gradients.size]
                    GenreScreen.ShowcaseRow(
                        genreCard,
                        gradient,
                        D.t_2(secondary as E0.y_2, genreCard, genreViewModel, 26),
                        composer,
                        72,
                    )
                    composer.endReplaceableGroup()
                }
                Unit
            }
            4 -> {
                val index = (input2 as Number).toInt()
                val composer = input3 as Composer
                val changed = (input4 as Number).toInt()
                var dirty = changed
                if ((changed and 0xe) == 0) {
                    dirty = (if (composer.changed(input1)) 4 else 2) or changed
                }
                if ((changed and 0x70) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if ((dirty and 0x2db) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val tmdbItem = items[index] as TmdbItem
                    composer.startReplaceableGroup(1945817579)
                    val resolvedMediaType = tmdbItem.resolvedMediaType
                    val isBlank = resolvedMediaType.isBlank()
                    val homeRow = secondary as HomeRow
                    // A blank media type on the item falls back to the row's own media type.
                    val finalMediaType = if (isBlank) homeRow.mediaType else resolvedMediaType
                    val onClick = D.t_2(primary as DetailRouteNavigator, tmdbItem, finalMediaType, 27)
                    MediaCard(
                        tmdbItem,
                        onClick,
                        if (homeRow.isRanked) index + 1 else null,
                        composer,
                        8,
                    )
                    composer.endReplaceableGroup()
                }
                Unit
            }
            5 -> {
                val index = (input2 as Number).toInt()
                val composer = input3 as Composer
                val changed = (input4 as Number).toInt()
                var dirty = changed
                if ((changed and 0xe) == 0) {
                    dirty = (if (composer.changed(input1)) 4 else 2) or changed
                }
                if ((changed and 0x70) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if ((dirty and 0x2db) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val watchProgressEntry = items[index] as WatchProgressEntry
                    composer.startReplaceableGroup(963372304)
                    composer.startReplaceableGroup(1278003902)
                    val playInputsChanged = composer.changed(primary) or composer.changed(watchProgressEntry)
                    var onPlay = composer.rememberedValue()
                    val empty = Composer.Empty
                    // Play and remove are remembered in separate groups, so a change in one
                    // callback's inputs does not rebuild the other.
                    if (playInputsChanged || onPlay === empty) {
                        onPlay = WatchProgressClick(primary as B.x_2, watchProgressEntry, 0)
                        composer.updateRememberedValue(onPlay)
                    }
                    composer.endReplaceableGroup()
                    composer.startReplaceableGroup(1278005056)
                    val removeInputsChanged = composer.changed(secondary) or composer.changed(watchProgressEntry)
                    var onRemove = composer.rememberedValue()
                    if (removeInputsChanged || onRemove === empty) {
                        onRemove = WatchProgressClick(secondary as (Any?) -> Any?, watchProgressEntry, 1)
                        composer.updateRememberedValue(onRemove)
                    }
                    composer.endReplaceableGroup()
                    ContinueWatchingCard(
                        watchProgressEntry,
                        onPlay as () -> Unit,
                        onRemove as () -> Unit,
                        composer,
                        0,
                    )
                    composer.endReplaceableGroup()
                }
                Unit
            }
            else -> {
                val index = (input2 as Number).toInt()
                val composer = input3 as Composer
                val changed = (input4 as Number).toInt()
                var dirty = changed
                if ((changed and 0xe) == 0) {
                    dirty = (if (composer.changed(input1)) 4 else 2) or changed
                }
                if ((changed and 0x70) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if ((dirty and 0x2db) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val homeRow = items[index] as HomeRow
                    composer.startReplaceableGroup(-1064538292)
                    val modifier = l0.o_2.a
                    androidx.compose.foundation.layout.k_2.d(
                        composer,
                        androidx.compose.foundation.layout.n0_2.g(modifier, 18),
                    )
                    SectionRow(
                        homeRow,
                        primary as DetailRouteNavigator,
                        secondary as NavigationHandler,
                        composer,
                        8,
                    )
                    val vipState = Z.x_2.r(VipState.vipFlow, composer)
                    composer.startReplaceableGroup(-34333032)
                    // Non-VIP users get a sponsored slot after every third row
                    if (!(vipState.value as Boolean)) {
                        // The slot follows rows at index 2, 5, 8 and so on, which are the third,
                        // sixth and ninth rows.
                        if ((index + 1) % 3 == 0) {
                            androidx.compose.foundation.layout.k_2.d(
                                composer,
                                androidx.compose.foundation.layout.n0_2.g(modifier, 20),
                            )
                            SponsoredLabel(composer, 0)
                        }
                    }
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                }
                Unit
            }
        }
    }
}
