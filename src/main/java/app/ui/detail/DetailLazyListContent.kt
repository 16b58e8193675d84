package app.ui.detail

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.favorites.ListKeyLambda
import app.lazykeys.SeasonKeyLambda
import app.offline.DownloadEntry
import app.theme.AppearanceStore
import app.ui.callbacks.FetchContinuation
import app.ui.callbacks.KeySelectorFactory
import app.ui.compose.ComposeCaseLambda
import app.ui.home.ComposeContentLambda
import com.solbetra.app.network.TmdbEpisode
import com.solbetra.app.network.TmdbResponse
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the detail screen's lazy list. Invoking it with a LazyListScope emits items in a fixed
 * order: header, fixed sections, trailers, then the movie unlock or the season and episode block,
 * then cast, genre and footer. [isVip] is the user's VIP flag; [trailerPlaying] is on while the
 * trailer plays; a tap on a cast member puts its id in [personId]; [onEpisodePlay] gets the state
 * (its selected season), the episode number, the title and the poster path.
 */
internal class DetailLazyListContent(
    val response: TmdbResponse,
    val uiState: DetailUiState,
    val watchProgress: SeriesProgress,
    val title: String,
    val genres: String,
    val posterPath: String,
    val mediaType: String,
    val isVip: MutableState<Boolean>,
    val trailerPlaying: MutableState<Boolean>,
    val personId: MutableState<Int?>,
    val downloads: SnapshotStateMap<String, Boolean>,
    val downloadEntries: MutableState<List<DownloadEntry>>,
    val isSubscribed: MutableState<Boolean>,
    val episodesExpanded: MutableState<Boolean>,
    val coroutineScope: CoroutineScope,
    val context: Context,
    val onPlayClick: () -> Unit,
    val onFavoriteClick: () -> Unit,
    val openComments: FetchContinuation,
    val onVipClick: () -> Unit,
    val onLockClose: () -> Unit,
    val onSeasonSelect: (Int) -> Unit,
    val onEpisodeToggle: (TmdbEpisode) -> Unit,
    val onEpisodeSources: () -> Unit,
    val onEpisodePlay: (Any?, Any?, Any?, Any?) -> Unit,
    val onOpenMedia: (String, Int) -> Unit,
) : Function1<LazyListScope, Unit> {

    override fun invoke(lazyListScope: LazyListScope) {
        // 1. Card de header único
        lazyListScope.item {
            DetailHeaderContent(
                response, uiState, uiState.loading, title, response.overview.orEmpty(), genres, onPlayClick,
                uiState.isFavorite, uiState.isFavoriteUpdating, onFavoriteClick, { openComments() }, isVip,
                AppearanceStore.current(), posterPath, trailerPlaying,
                coroutineScope, context, mediaType, trailerPlaying
            )(this)
        }

        lazyListScope.item {
            ComposeCaseLambda(10, response)(this)
        }

        lazyListScope.item {
            ComposeContentLambda(5, response, personId)(this)
        }

        lazyListScope.item {
            ComposeContentLambda(6, uiState, openComments)(this)
        }

        // Trailers do YouTube (Trailer/Teaser), se houver
        val trailersList = response.videos?.results.orEmpty()
            .filter { it.site == "YouTube" && listOf("Trailer", "Teaser").contains(it.type) }
        // The trailer item appears only when at least one YouTube video has type "Trailer" or
        // "Teaser". A null videos list counts as empty. A movie plays it in its header; a series here,
        // while it plays.
        if (trailersList.isNotEmpty() && uiState.mediaType != "movie" && trailerPlaying.value) lazyListScope.item {
            TrailerPlayerSlot(trailerPlaying, context, AppearanceStore.current(), posterPath, title, mediaType, uiState, coroutineScope)
        }

        // 4. Seção de episódios/temporadas (cabeçalho, episódios, unlock VIP)
        if (uiState.mediaType == "movie") {
            // True only while the servers load. In that case neither the unlock row nor the
            // no-stream item is emitted.
            val isLoadingSources = uiState.loading && uiState.sources.isEmpty()
            val cfgFree = uiState.vipConfig?.is_free == true
            // The unlock row needs three things: not loading, a config that is not free, and
            // VIP flag off with vip_lock set. A null vipConfig counts as neither free nor vip_lock.
            val shouldUnlock =
                !isLoadingSources && !cfgFree && (!isVip.value && uiState.vipConfig?.vip_lock == true)
            if (shouldUnlock) {
                lazyListScope.item {
                    VipLockContent(onVipClick, onLockClose)()
                }
            } else if (!isLoadingSources && uiState.sources.isEmpty()) {
                lazyListScope.item { EmptyCatalogContent(context)() }
            }
        } else {
            // Negative season numbers are dropped and the rest are sorted ascending, e.g. 2, 0, 1
            // becomes 0, 1, 2.
            val sortedSeasons = response.seasons.orEmpty().filter { it.season_number >= 0 }.sortedBy { it.season_number }
            val selected = uiState.selectedSeason
            // With no selected season number this stays null, even when seasons exist.
            val season = sortedSeasons.firstOrNull { selected != null && it.season_number == selected }

            lazyListScope.item {
                SeasonsHeaderContent(uiState, isVip)
            }

            // With more than one season the full season list is shown. With one or none, only a
            // matched selected season gets an item.
            if (sortedSeasons.size > 1) {
                lazyListScope.item {
                    SeasonEpisodesContent(sortedSeasons, uiState, onSeasonSelect)
                }
            } else if (season != null) {
                lazyListScope.item {
                    ComposeCaseLambda(11, season)(this)
                }
            }

            // Primeiro progresso salvo com temporada ou episódio
            val cachedProgress = watchProgress.entries
                .firstOrNull { it.season > 0 || it.episode > 0 }

            // Uses the first entry whose season or episode is positive. Entries where both are
            // zero or less are skipped.
            if (cachedProgress != null) {
                lazyListScope.item {
                    val episodeTitle = uiState.episodes.firstOrNull { uiState.selectedSeason == cachedProgress.season && it.episode_number == cachedProgress.episode }?.name
                    renderContinueWatchingItem(cachedProgress, episodeTitle, {
                        onEpisodePlay(uiState.copy(selectedSeason = cachedProgress.season), cachedProgress.episode, title, posterPath)
                    }, Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
                }
            }

            // While episodes load, the placeholder replaces both the episode list and the
            // single-season fallback.
            if (uiState.isLoadingEpisodes) {
                lazyListScope.item(content = PaywallComposables.TitleColumnItem)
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
                        val watchedCount = displayEpisodes.count { watchProgress.watched.contains("$seasonNum:${it.episode_number}") }
                        renderSortHeader(displayEpisodes.size, watchedCount, isSubscribed.value) { isSubscribed.value = !isSubscribed.value }
                    }

                    // The key, contentType and itemContent all index the same displayEpisodes
                    // list, so an index maps to the same episode in all three.
                    val episodeItemContent = SeasonKeyLambda(seasonNum, 2)
                    lazyListScope.items(
                        count = displayEpisodes.size,
                        key = KeySelectorFactory(episodeItemContent, displayEpisodes),
                        contentType = ListKeyLambda(20, displayEpisodes),
                        itemContent = { index ->
                            EpisodeItemRenderer(displayEpisodes, watchProgress, seasonNum, uiState, onEpisodeToggle, downloads, isVip, onEpisodeSources, onEpisodePlay, title, posterPath, downloadEntries, mediaType, coroutineScope, context)(this, index)
                        }
                    )
                } else if (season != null) {
                    // Sem episódios carregados: item da temporada selecionada
                    lazyListScope.item {
                        SeasonEpisodesItem(season, uiState, episodesExpanded, onEpisodeSources, onEpisodePlay, title, posterPath)(this)
                    }
                }
            }
        }

        // 5. Coleção / Recomendações
        if (uiState.collection.isNotEmpty()) {
            // The collection header and row are emitted together, and only when the collection is
            // non-empty.
            lazyListScope.item {
                ComposeCaseLambda(8, uiState)(this)
            }
            lazyListScope.item {
                FirstRowSectionItem(uiState, onOpenMedia)(this)
            }
        }
        if (uiState.recommendations.isNotEmpty()) {
            // This name may be null even when recommendations is non-empty.
            val genreName = response.genres?.firstOrNull()?.name
            lazyListScope.item {
                ComposeCaseLambda(9, genreName)(this)
            }
            lazyListScope.item {
                SecondRowSectionItem(uiState, onOpenMedia)(this)
            }
        }
        // The footer is always the last item.
        lazyListScope.item(content = PaywallComposables.LargeSpacerItem)
    }
}
