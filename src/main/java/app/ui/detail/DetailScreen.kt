/*
 * Renders the detail screen of a movie or series from DetailViewModel's state flow and connects
 * its pieces. Until the state is a DetailUiState, it shows the error text or a spinner. After
 * that, effects start playback for a resume request, auto-pick a source, load series progress and
 * follow downloads, while the header backdrop and a lazy list draw the content. Screen-local flags
 * for the sources sheet, the picked source and the provider filter live in remembered states. A
 * sources sheet or a VIP lock appears over the list when requested or while an episode is open.
 */
package app.ui.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.rememberCoroutineScope
import app.ui.screens.SearchActions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import android.content.Context
import android.widget.Toast
import app.api.DetailRepository
import app.offline.MediaRef
import app.offline.OfflineDownloader
import kotlinx.coroutines.launch
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import app.api.VipState
import app.navigation.DetailRouteNavigator
import app.navigation.PlayerRouteBuilder
import com.solbetra.app.network.VipSource
import app.ui.callbacks.FetchContinuation
import com.solbetra.app.ui.detail.DetailViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The title detail route: the state of [model] drawn by its pieces. [resume] above zero plays at
 * once (PlaySourceEffect); the servers of the movie (or of the episode opened for playing) come in
 * a sheet, or the VIP lock when the title (or the opened episode) is VIP-only and the user is not.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun DetailScreen(
    model: DetailViewModel,
    resume: Int,
    seasonNumber: Int,
    episodeNumber: Int,
    sourceSelector: PlayerRouteBuilder,
    onBack: () -> Any?,
    onVip: () -> Any?,
    onOpenDetail: DetailRouteNavigator,
    userId: String?,
    onOpenPerson: (Int) -> Any?,
) {
    // Each new state emitted by the view model recomposes the screen, and the value is read once
    // per composition.
    val state = model.uiState.collectAsState().value
    val context = LocalContext.current
    // The playing flag is handed to PlaySourceEffect; pendingSource is filled by AutoSelectSource
    // and consumed below.
    val playing = remember { mutableStateOf(false) }
    val showSources = remember { mutableStateOf(false) }
    val autoSelect = remember { mutableStateOf(false) }
    val pendingSource = remember { mutableStateOf<PendingSource?>(null) }
    // The provider filter for the sources sheet; null means every provider is shown.
    val provider = remember { mutableStateOf<String?>(null) }
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        // ErrorState is tested before the DetailUiState check because every other non-detail state
        // is treated as still loading.
        when (state) {
            is ErrorState -> Text(state.message, Modifier.align(Alignment.Center), color = Color.White)
            !is DetailUiState -> CircularProgressIndicator(Modifier.align(Alignment.Center))
            else -> {
                // The title falls back from the movie title to the series name, then to an empty
                // string.
                val title = state.details.title ?: state.details.name ?: ""
                val poster = state.details.poster_path
                // The effect restarts whenever resume or the loading flag changes, so a resume
                // request gets another chance once a load finishes.
                LaunchedEffect(resume, state.loading) {
                    PlaySourceEffect(resume, state, seasonNumber, episodeNumber, model, playing, context, sourceSelector)()
                }
                // The effect restarts on every new state and on every change of autoSelect; the
                // cast lets AutoSelectSource serve as the effect body.
                LaunchedEffect(state, autoSelect.value, block = AutoSelectSource(state, autoSelect, pendingSource, null) as suspend CoroutineScope.() -> Unit)
                pendingSource.value?.let { picked ->
                    LaunchedEffect(picked) {
                        // The pick is cleared before navigating, so the same pick does not open
                        // the player a second time when the screen recomposes or is returned to.
                        pendingSource.value = null
                        sourceSelector(picked.source, picked.season, picked.episode, title, poster)
                    }
                }
                // The value stays null until LoadSeasonsData fills it; in the meantime the list
                // gets an empty SeriesProgress.
                val progress = remember { mutableStateOf<SeriesProgress?>(null) }
                // Keyed on mediaId, so progress reloads only when a different title is shown.
                LaunchedEffect(state.mediaId) { LoadSeasonsData(state.isSeries, state.mediaId, progress)() }
                val vipFlag = VipState.vipFlow.collectAsState().value
                // The emitted value itself is unused. Each emission only makes remember recompute
                // isVipActive().
                val isVip = remember(vipFlag) { mutableStateOf(VipState.isVipActive()) }
                val personId = remember { mutableStateOf<Int?>(null) }
                // The id is reset to null before opening, so tapping the same person again changes
                // the state and triggers the effect once more.
                LaunchedEffect(personId.value) { personId.value?.let { personId.value = null; onOpenPerson(it) } }
                // Seeded with the current downloads so the first frame is correct, then kept up to
                // date by collecting the flow for as long as the screen is shown.
                val downloadEntries = remember { mutableStateOf(OfflineDownloader.downloadsFlow.value) }
                LaunchedEffect(Unit) { OfflineDownloader.downloadsFlow.collect { downloadEntries.value = it } }
                // This scope is cancelled when the screen leaves composition, which ends any
                // download search started through it.
                val scope = rememberCoroutineScope()
                val list = DetailLazyListContent(
                    state.details, state, progress.value ?: SeriesProgress(emptyList(), emptySet()), title,
                    state.details.genres.orEmpty().joinToString(" · ") { it.name }, poster.orEmpty(), state.mediaType,
                    isVip, remember { mutableStateOf(false) }, personId, remember { mutableStateMapOf() }, downloadEntries,
                    remember { mutableStateOf(false) }, remember { mutableStateOf(false) }, scope, context,
                    { showSources.value = true },
                    { FetchContinuation(0, model, DetailViewModel::class.java, "toggleFavorite", "toggleFavorite()V", 0, 8)() },
                    FetchContinuation(0, model, DetailViewModel::class.java, "openComments", "openComments()V", 0, 6),
                    { onVip() }, { showSources.value = true },
                    { model.selectSeason(it) },
                    { SearchActions(1, model, DetailViewModel::class.java, "toggleEpisode", "toggleEpisode(I)V", 0, 7)(it.episode_number) },
                    {},
                    { picked, episode, _, _ ->
                        val season = (picked as DetailUiState).selectedSeason ?: 1
                        // An episode tap saves progress for the selected season, or season 1 when
                        // none is selected. ProgressCallback then opens the player on the first
                        // source that arrives; for example, tapping episode 3 with nothing
                        // selected plays season 1, episode 3.
                        model.saveProgress(season, episode as Int, false, ProgressCallback(season, episode, title, poster, context, sourceSelector))
                    },
                    { type, id -> onOpenDetail(id, type) },
                )
                // The backdrop stays fixed above, and the lazy list takes the rest of the height.
                Column {
                    DetailHeaderBackdrop({ onBack() }, state.details, title)
                    LazyColumn(Modifier.fillMaxSize(), content = list)
                }
                // An episode counts as open only when both its number and its season are set.
                val episodeOpen = state.selectedItem != null && state.currentSeason != null
                if (showSources.value || episodeOpen) {
                    // Closing both hides the sheet and closes any open episode, so either way of
                    // opening the sheet is undone.
                    val close: () -> Unit = { showSources.value = false; FetchContinuation(0, model, DetailViewModel::class.java, "closeEpisode", "closeEpisode()V", 0, 9)() }
                    // An episode opened without VIP has no servers (saveProgress loads none): it is locked too.
                    if ((state.vipConfig?.vip_lock == true || episodeOpen) && !VipState.isVipActive()) {
                        // VipState is read directly here rather than through isVip, so the check
                        // reflects the session at the moment of drawing.
                        Box(Modifier.fillMaxSize().background(Color.Black)) { VipLockContent({ onVip() }, close)() }
                    } else {
                        // An open episode lists its playerSources, and a movie lists its sources;
                        // entries with a repeated source URL are dropped first.
                        val visible = uniqueBySourceUrl(if (episodeOpen) state.playerSources else state.sources)
                        // The provider is the text before the first "·", "•" or "|", trimmed;
                        // "ServerA · 1080p" gives "ServerA".
                        fun VipSource.provider() = displayName.split("·", "•", "|").first().trim()
                        // Providers are listed once each, in first-seen order. For a movie, the
                        // player is called with season 0 and episode 0 because no episode is
                        // selected.
                        SourcesSurfaceContent(
                            loadingSources = if (episodeOpen) state.isSaving else state.loading,
                            visibleSources = visible,
                            filteredSources = visible.filter { provider.value == null || it.provider() == provider.value },
                            onDismiss = close,
                            title = title,
                            providers = visible.map { it.provider() }.distinct(),
                            selectedProvider = provider,
                            qualityMenuExpanded = false,
                            onQualityMenuExpanded = {},
                            onSourceSelected = { source ->
                                sourceSelector(source, state.currentSeason ?: 0, state.selectedItem ?: 0, title, poster)
                            },
                        )
                    }
                }
                // The comments are drawn over everything else whenever the state's
                // isSeasonSheetOpen flag is set.
                if (state.isSeasonSheetOpen) DetailComments(model, state)
            }
        }
    }
}

/** What the detail screen's pieces call on it. */
object DetailScreen {
    /**
     * The episode card's download button (PlayerSetupAction mode 1): a VIP user's episode goes to
     * OfflineDownloader from the first of its servers that can be downloaded, [searching] marking the card meanwhile; others are told
     * that downloads are for VIP.
     */
    fun playEpisode(
        searching: SnapshotStateMap<String, Boolean>,
        uiState: DetailUiState,
        scope: CoroutineScope,
        mediaType: String,
        downloads: MutableState<*>,
        context: Context,
        title: String,
        poster: String,
        season: Int,
        episode: Int,
    ) {
        // A non-VIP user gets the notice and nothing is marked or started.
        if (!VipState.isVipActive()) {
            Toast.makeText(context, "Baixar para ver sem internet é do VIP", Toast.LENGTH_LONG).show()
            return
        }
        // The same key marks the card in searching and goes into the MediaRef, so the card and the
        // download refer to one item.
        val key = OfflineDownloader.contentKey(mediaType, uiState.mediaId, season, episode)
        // The card shows as searching until the loop below finishes.
        searching[key] = true
        scope.launch {
            // The servers are tried in order until one can be downloaded; the last refusal is shown.
            var message: String? = "Nenhum servidor agora."
            // A failed lookup becomes an empty list, so the user sees "Nenhum servidor agora."
            // instead of an error.
            for (source in runCatching { DetailRepository().getSourcesForEpisode(uiState.mediaId, season, episode) }.getOrDefault(emptyList())) {
                // startDownload answers null when the download starts and a refusal message
                // otherwise.
                message = OfflineDownloader.startDownload(context, source.source_url, MediaRef(uiState.mediaId, mediaType, season, episode, title, key, poster))
                // The first server that starts a download ends the search. If three servers are
                // tried and the first two refuse, the third's null ends the loop and shows the
                // success message; if all refuse, the last refusal is shown.
                if (message == null) break
            }
            // The searching mark is removed only after the loop ends, so the card stays marked for
            // the whole search.
            searching.remove(key)
            // A null message means a download started, so the success text points the user to the
            // downloads list in the profile.
            Toast.makeText(context, message ?: "Download começou. Acompanhe em Perfil → Downloads", Toast.LENGTH_SHORT).show()
        }
    }

    /** No interstitial before the trailer when [vipState] or the session says the user is VIP. */
    fun isAdShown(vipState: androidx.compose.runtime.State<*>): Boolean = AdChecks.isAdFree(vipState)
}
