package app.ui.detail

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.favorites.ListKeyLambda
import app.lazykeys.SeasonKeyLambda
import app.ui.callbacks.KeySelectorFactory
import app.ui.compose.ComposeCaseLambda
import app.ui.home.ComposeContentLambda
import app.ui.detail.LazyRowItems
import com.solbetra.app.network.TmdbResponse
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the detail screen's lazy list. Invoking it with a LazyListScope emits items in a fixed
 * order: header, fixed sections, trailers, then the movie unlock or the season and episode block,
 * then cast, genre and footer.
 */
class DetailLazyListContent(
    val response: TmdbResponse,
    val uiState: DetailUiState,
    val watchProgress: WatchProgressState,
    val isLoaded: Boolean,
    val titleId: String,
    val titleName: String,
    val titleSlug: String,
    val seasonPicker: () -> Unit,
    val isTvShow: Boolean,
    val isFavorite: Boolean,
    val onPlayClick: () -> Unit,
    val onEpisodeClick: () -> Unit,
    val isVipVisible: MutableState<Boolean>,
    val navState: ViewComposableState,
    val overview: String,
    val isLoading: MutableState<Boolean>,
    val coroutineScope: CoroutineScope,
    val context: Context,
    val posterUrl: String,
    val selectedSeason: MutableState<Int?>,
    val selectedSeasonAlt: MutableState<Boolean>,
    val onSeasonSelect: () -> Unit,
    val isPlaying: MutableState<Boolean>,
    val onBackClick: () -> Unit,
    val onTrailerClick: () -> Unit,
    val onRelatedClick: (Int) -> Unit,
    val onSubscribeClick: (Any?, Any?, Any?, Any?) -> Unit,
    val isSubscribed: MutableState<Boolean>,
    val onItemClick: (Int) -> Unit,
    val onCastClick: (Any?, Any?) -> Unit
) : Function1<LazyListScope, Unit> {

    override fun invoke(lazyListScope: LazyListScope) {
        // 1. Card de header único
        lazyListScope.item {
            DetailHeaderContent(
                response = response,
                uiState = uiState,
                isLoaded = isLoaded,
                titleId = titleId,
                titleName = titleName,
                titleSlug = titleSlug,
                seasonPicker = seasonPicker,
                isTvShow = isTvShow,
                isFavorite = isFavorite,
                onPlayClick = onPlayClick,
                onEpisodeClick = onEpisodeClick,
                isVipVisible = isVipVisible,
                navState = navState,
                overview = overview,
                isLoading = isLoading,
                coroutineScope = coroutineScope,
                context = context,
                posterUrl = posterUrl,
                selectedSeason = selectedSeason
            )
        }

        lazyListScope.item {
            ComposeCaseLambda(10, response)
        }

        lazyListScope.item {
            ComposeContentLambda(5, response, selectedSeasonAlt)
        }

        lazyListScope.item {
            ComposeContentLambda(6, uiState, onSeasonSelect)
        }

        // Trailers do YouTube (Trailer/Teaser), se houver
        val trailersList = response.videos?.results.orEmpty()
            .filter { it.site == "YouTube" && listOf("Trailer", "Teaser").contains(it.type) }
        // The trailer item appears only when at least one YouTube video has type "Trailer" or
        // "Teaser". A null videos list counts as empty.
        if (trailersList.isNotEmpty()) lazyListScope.item {
            SeriesProgress(trailersList, context, isVipVisible, isPlaying, selectedSeason)
        }

        // 4. Seção de episódios/temporadas (cabeçalho, episódios, unlock VIP)
        if (uiState.mediaType == "movie") {
            // True only when the state is VIP-locked and there is no stream URL. In that case
            // neither the unlock row nor the no-stream item is emitted.
            val isVipLocked = uiState.isVipLocked && uiState.streamUrl.isNullOrEmpty()
            val cfgFree = uiState.streamConfig?.is_free == true
            // The unlock row needs three things: not locked, a config that is not free, and either
            // needsVipUnlock or (VIP flag off, no stream URL, and vip_lock set). A null
            // streamConfig counts as neither free nor vip_lock.
            val shouldUnlock =
                !isVipLocked && !cfgFree && (uiState.needsVipUnlock(resolveVipState(isVipVisible)) || (!isVipVisible.value && uiState.streamUrl.isNullOrEmpty() && uiState.streamConfig?.vip_lock == true))
            if (shouldUnlock) {
                lazyListScope.item {
                    FirstRowSectionItem(onBackClick, onTrailerClick)
                }
            } else if (!isVipLocked && uiState.streamUrl.isNullOrEmpty()) {
                lazyListScope.item(content = ButtonScope.noStreamItem)
            }
        } else {
            // Negative season numbers are dropped and the rest are sorted ascending, e.g. 2, 0, 1
            // becomes 0, 1, 2.
            val sortedSeasons = response.seasons.orEmpty().filter { it.season_number >= 0 }.sortedBy { it.season_number }
            val selected = uiState.selectedSeasonNumber
            // With no selected season number this stays null, even when seasons exist.
            val season = sortedSeasons.firstOrNull { selected != null && it.season_number == selected }

            lazyListScope.item {
                SeasonsHeaderContent(uiState, isVipVisible)
            }

            // With more than one season the full season list is shown. With one or none, only a
            // matched selected season gets an item.
            if (sortedSeasons.size > 1) {
                lazyListScope.item {
                    SeasonEpisodesContent(sortedSeasons, uiState, onRelatedClick)
                }
            } else if (season != null) {
                lazyListScope.item {
                    ComposeCaseLambda(11, season)
                }
            }

            // Primeiro progresso salvo com temporada ou episódio
            val cachedProgress = watchProgress.entries
                .firstOrNull { it.season > 0 || it.episode > 0 }

            // Uses the first entry whose season or episode is positive. Entries where both are
            // zero or less are skipped.
            if (cachedProgress != null) {
                lazyListScope.item {
                    SecondRowSectionItem(onRelatedClick, onBackClick, onSubscribeClick, isVipVisible, cachedProgress, titleId, posterUrl, uiState)
                }
            }

            // While episodes load, the placeholder replaces both the episode list and the
            // single-season fallback.
            if (uiState.isEpisodesLoading) {
                lazyListScope.item(content = ButtonScope.episodesLoadingItem)
            } else {
                // episódios da temporada selecionada
                val episodes = uiState.episodes
                if (episodes.isNotEmpty()) {
                    // Falls back to season 1 when none is selected, for both the row and the item
                    // keys.
                    val seasonNum = selected ?: 1
                    // When isSubscribed is true the episodes are shown in reverse order.
                    val displayEpisodes = if (isSubscribed.value) episodes.reversed() else episodes
                    lazyListScope.item {
                        LazyRowItems(displayEpisodes, isSubscribed, watchProgress, seasonNum)
                    }

                    // The key, contentType and itemContent all index the same displayEpisodes
                    // list, so an index maps to the same episode in all three.
                    val episodeItemContent = SeasonKeyLambda(seasonNum, 2)
                    lazyListScope.items(
                        count = displayEpisodes.size,
                        key = KeySelectorFactory(episodeItemContent, displayEpisodes),
                        contentType = ListKeyLambda(20, displayEpisodes),
                        itemContent = { index ->
                            EpisodeItemRenderer(displayEpisodes, watchProgress, seasonNum, uiState, onItemClick, navState, isVipVisible, onBackClick, onSubscribeClick, titleId, posterUrl, isLoading, overview, coroutineScope, context, index)
                        }
                    )
                } else if (season != null) {
                    // Sem episódios carregados: item da temporada selecionada
                    lazyListScope.item {
                        SeasonEpisodesItem(season, uiState, isVipVisible, onBackClick, onSubscribeClick, titleId, posterUrl)
                    }
                }
            }
        }

        // 5. Elenco / Gênero
        if (uiState.castMembers.isNotEmpty()) {
            // The cast header and cast row are emitted together, and only when castMembers is
            // non-empty.
            lazyListScope.item {
                ComposeCaseLambda(8, uiState)
            }
            lazyListScope.item {
                DetailItemContent(uiState, onCastClick)
            }
        }
        if (uiState.genreTitles.isNotEmpty()) {
            // This name may be null even when genreTitles is non-empty.
            val genreName = response.genres?.firstOrNull()?.name
            lazyListScope.item {
                ComposeCaseLambda(9, genreName)
            }
            lazyListScope.item {
                GenreItemContent(uiState, onCastClick)
            }
        }
        // The footer is always the last item.
        lazyListScope.item(content = ButtonScope.footerItem)
    }
}
