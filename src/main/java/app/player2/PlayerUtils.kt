package app.player2

import android.content.Context
import android.net.Uri
import android.os.SystemClock
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import app.api.DetailRepository
import com.solbetra.app.network.SubtitleSearchItem

/**
 * The VOD player's shared helpers: loading a source into the player, fetching the title's servers
 * and the small state accessors that the player's actions and coroutines call.
 */
@Suppress("UNCHECKED_CAST")
object PlayerUtils {
    /** Media3 error codes of the network kind, which get the two timed retries. */
    val networkErrorCodes = setOf(
        PlaybackException.ERROR_CODE_IO_UNSPECIFIED,
        PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED,
        PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT,
        PlaybackException.ERROR_CODE_TIMEOUT,
    )

    /** An HLS address: the forced fallback (loading as HLS) has nothing to add there. */
    fun isFallbackUrl(url: String): Boolean = ".m3u8" in url.lowercase()

    /**
     * Plays [url] from the start of a fresh media item. [forceFallback] loads it as HLS whatever
     * its address says, for servers that send a playlist under another name.
     */
    fun loadSource(
        player: ExoPlayer,
        trackSelector: DefaultTrackSelector,
        errorMessage: MutableState<String?>,
        loading: MutableState<Boolean>,
        currentServer: MutableState<String>,
        fallbackTried: MutableState<Boolean>,
        mediaItem: MutableState<Any?>,
        url: String,
        forceFallback: Boolean = false,
        source: MediaSource? = null
    ) {
        errorMessage.value = null
        loading.value = true
        currentServer.value = url
        if (!forceFallback) fallbackTried.value = false
        val builder = MediaItem.Builder().setUri(Uri.parse(url))
        if (forceFallback) builder.setMimeType(MimeTypes.APPLICATION_M3U8)
        val item = builder.build()
        mediaItem.value = item
        trackSelector.parameters = trackSelector.buildUponParameters().build()
        if (source != null) player.setMediaSource(source) else player.setMediaItem(item)
        player.prepare()
        player.playWhenReady = true
    }

    /**
     * Fetches the servers of the title (an episode when [mediaType] is "tv") into [servers], with
     * their labels and VPN flags by address; [currentServer] stays first when it is among them.
     */
    suspend fun fetchServers(
        mediaType: String,
        tmdbId: Int,
        season: MutableState<Any?>,
        episode: MutableState<Any?>,
        currentServer: MutableState<String>,
        servers: MutableState<List<String>>,
        names: MutableState<Map<String, String>>,
        vpnRequired: MutableState<Map<String, Boolean>>,
        loading: MutableState<Any?>
    ) {
        loading.value = true
        try {
            val repository = DetailRepository()
            val sources = if (mediaType == "tv") {
                repository.getSourcesForEpisode(tmdbId, readSeason(season), readEpisode(episode))
            } else {
                repository.getSourcesForMovie(tmdbId)
            }
            val urls = sources.map { it.resolvedPlaybackUrl("https://www.videoportal.example/") }
            names.value = sources.indices.associate { urls[it] to sources[it].displayName }
            vpnRequired.value = sources.indices.associate { urls[it] to sources[it].needsVpn }
            servers.value = urls.sortedBy { if (it == currentServer.value) 0 else 1 }
        } finally {
            loading.value = false
        }
    }

    /** [loadSource] as the server picker calls it. */
    fun switchSource(
        player: ExoPlayer, trackSelector: DefaultTrackSelector, errorMessage: MutableState<*>, loading: MutableState<*>,
        currentServer: MutableState<*>, fallbackTried: MutableState<*>, mediaItem: MutableState<*>, url: String
    ) = loadSource(
        player, trackSelector, errorMessage as MutableState<String?>, loading as MutableState<Boolean>,
        currentServer as MutableState<String>, fallbackTried as MutableState<Boolean>, mediaItem as MutableState<Any?>, url
    )

    /** [fetchServers] under the parameter names that SourceRefresher passes. */
    suspend fun loadSources(
        title: String, year: Int, imdbId: MutableState<*>, sourcesLoading: MutableState<*>, torrents: MutableState<*>,
        sources: MutableState<*>, showSourcePicker: MutableState<*>, sourcesFetchedOnce: MutableState<*>,
        matchTokens: MutableState<*>
    ) = fetchServers(
        title, year, imdbId as MutableState<Any?>, sourcesLoading as MutableState<Any?>, torrents as MutableState<String>,
        sources as MutableState<List<String>>, showSourcePicker as MutableState<Map<String, String>>,
        sourcesFetchedOnce as MutableState<Map<String, Boolean>>, matchTokens as MutableState<Any?>
    )

    /** Opens the [status] panel, as the server button does once the servers are known. */
    fun updateStatus(playbackStatus: MutableState<PlaybackStatus>, statusDetail: MutableState<*>, status: PlaybackStatus) =
        PictureInPictureHelper.openPanel(playbackStatus, statusDetail, status)

    /** Moves the playback by [deltaMs] within the title and adds it to the shown seek offset. */
    fun seekBy(
        player: ExoPlayer,
        position: MutableState<*>,
        duration: MutableState<*>,
        seekOffset: MutableState<*>,
        deltaMs: Long
    ) {
        val length = player.duration
        val target = (player.currentPosition + deltaMs).coerceAtLeast(0L)
            .let { if (length > 0L) it.coerceAtMost(length) else it }
        player.seekTo(target)
        (position as MutableState<Any?>).value = target
        if (length > 0L) (duration as MutableState<Any?>).value = length
        (seekOffset as MutableState<Any?>).value = ((seekOffset.value as? Long) ?: 0L) + deltaMs
    }

    /** Plays or pauses and counts as an interaction. */
    fun togglePlayback(player: ExoPlayer, interaction: MutableState<*>) {
        if (player.isPlaying) player.pause() else player.play()
        registerInteraction(interaction)
    }

    /** Stamps the time of the user's last touch, which restarts the controls' auto-hide. */
    fun registerInteraction(interaction: MutableState<*>) {
        (interaction as MutableState<Any?>).value = SystemClock.uptimeMillis()
    }

    fun readSeason(state: MutableState<*>): Int = (state.value as? Int) ?: 0

    fun readEpisode(state: MutableState<*>): Int = (state.value as? Int) ?: 0

    /** [readSeason] and [readEpisode] as LoadSubtitlesJob calls them, for the progress that it saves. */
    fun getPosition(state: MutableState<*>): Int = readSeason(state)

    fun getDuration(state: MutableState<*>): Int = readEpisode(state)

    fun isOverlayVisible(state: MutableState<Boolean>): Boolean = state.value

    fun setOverlayVisible(state: MutableState<Boolean>, visible: Boolean) {
        state.value = visible
    }

    fun isInputLocked(state: MutableState<Boolean>): Boolean = state.value

    /** The controls just came up: counts as an interaction, so their auto-hide starts over. */
    fun onControlsShown(interaction: MutableState<*>) = registerInteraction(interaction)

    /** The retry count back to [value]: a retry or a new server starts counting again. */
    fun resetFlags(state: MutableState<*>, value: Int) = setIntState(state, value)

    fun setFlag(state: MutableState<*>, value: Boolean) {
        (state as MutableState<Any?>).value = value
    }

    /** [loadSource] as the error screen's retry and server switch call it. */
    fun play(
        player: ExoPlayer, trackSelector: DefaultTrackSelector, errorMessage: MutableState<*>, loading: MutableState<*>,
        currentServer: MutableState<*>, fallbackTried: MutableState<*>, mediaItem: MutableState<*>, url: String?
    ) = switchSource(player, trackSelector, errorMessage, loading, currentServer, fallbackTried, mediaItem, url ?: "")

    /**
     * [fetchServers] as the error screen's server switch calls it; [index] is that switch's count of
     * servers tried, which the fetch leaves alone.
     */
    suspend fun fetchSources(
        mediaType: String, tmdbId: Int, season: MutableState<*>, episode: MutableState<*>, currentServer: MutableState<*>,
        servers: MutableState<*>, names: MutableState<*>, vpnRequired: MutableState<*>, index: MutableState<*>
    ) = loadSources(mediaType, tmdbId, season, episode, currentServer, servers, names, vpnRequired, mutableStateOf(false))

    fun getSkipPressCount(state: MutableState<Int>): Int = state.value

    fun setIntState(state: MutableState<*>, value: Int) {
        (state as MutableState<Any?>).value = value
    }

    /** A track's menu label: its own label, else its language, else "Faixa n". */
    fun trackLabel(index: Int, label: String?, language: String?): String =
        label?.takeIf { it.isNotBlank() }
            ?: language?.takeIf { it.isNotBlank() && it != "und" }?.let { java.util.Locale(it).displayLanguage }
            ?: "Faixa " + (index + 1)

    /**
     * "Próximo": plays the episode after the current one, the next of its season or else the first
     * of the next season. Nothing changes when there is none.
     */
    suspend fun start(
        season: MutableState<*>, episode: MutableState<*>, mediaType: String, tmdbId: Int,
        externalId: String, knownEpisodes: Set<*>, loadingNext: MutableState<*>, endCardShown: MutableState<*>,
        loading: MutableState<*>, context: Context, title: MutableState<*>, servers: MutableState<*>,
        serverNames: MutableState<*>, vpnRequired: MutableState<*>, mediaItem: MutableState<*>,
        player: ExoPlayer, trackSelector: DefaultTrackSelector, subtitleOptions: MutableState<*>,
        audioOptions: MutableState<*>, currentServer: MutableState<*>, resumePosition: MutableState<*>,
        errorState: MutableState<*>
    ) {
        if (loadingNext.value == true) return
        val repository = DetailRepository()
        val current = readSeason(season)
        val next = if (repository.getEpisodes(tmdbId, current).any { it.episode_number == readEpisode(episode) + 1 }) {
            current to readEpisode(episode) + 1
        } else if (repository.getEpisodes(tmdbId, current + 1).isNotEmpty()) {
            current + 1 to 1
        } else {
            return
        }
        loadEpisodes(
            mediaType, tmdbId, externalId, knownEpisodes, season, episode, loadingNext, endCardShown, loading,
            context, title, servers, serverNames, vpnRequired, mediaItem, player, trackSelector,
            subtitleOptions, audioOptions, currentServer, resumePosition, errorState, listOf(next)
        )
    }

    /**
     * Plays the first of [episodes] (season to episode) that has a server, from its first server;
     * [loadingNext] is true while the servers are fetched. Nothing changes when none has one.
     */
    suspend fun loadEpisodes(
        mediaType: String, tmdbId: Int, externalId: String, knownEpisodes: Set<*>,
        season: MutableState<*>, episode: MutableState<*>, loadingNext: MutableState<*>, endCardShown: MutableState<*>,
        loading: MutableState<*>, context: Context, title: MutableState<*>, servers: MutableState<*>,
        serverNames: MutableState<*>, vpnRequired: MutableState<*>, mediaItem: MutableState<*>,
        player: ExoPlayer, trackSelector: DefaultTrackSelector, subtitleOptions: MutableState<*>,
        audioOptions: MutableState<*>, currentServer: MutableState<*>, resumePosition: MutableState<*>,
        errorState: MutableState<*>, episodes: List<Pair<Int, Int>>
    ) {
        (loadingNext as MutableState<Any?>).value = true
        try {
            for ((nextSeason, nextEpisode) in episodes) {
                val nextServers = mutableStateOf(emptyList<String>())
                val nextNames = mutableStateOf(emptyMap<String, String>())
                val nextVpn = mutableStateOf(emptyMap<String, Boolean>())
                fetchServers(
                    mediaType, tmdbId, mutableStateOf<Any?>(nextSeason), mutableStateOf<Any?>(nextEpisode), mutableStateOf(""),
                    nextServers, nextNames,
                    nextVpn, loading as MutableState<Any?>
                )
                val url = nextServers.value.firstOrNull() ?: continue
                (season as MutableState<Any?>).value = nextSeason
                (episode as MutableState<Any?>).value = nextEpisode
                (servers as MutableState<Any?>).value = nextServers.value
                (serverNames as MutableState<Any?>).value = nextNames.value
                (vpnRequired as MutableState<Any?>).value = nextVpn.value
                (endCardShown as MutableState<Any?>).value = false
                (subtitleOptions as MutableState<Any?>).value = emptyList<TrackOption>()
                (audioOptions as MutableState<Any?>).value = emptyList<TrackOption>()
                (resumePosition as MutableState<Any?>).value = 0L
                (errorState as MutableState<Any?>).value = null
                loadSource(
                    player, trackSelector, mutableStateOf(null), loading as MutableState<Boolean>,
                    currentServer as MutableState<String>, mutableStateOf(false), mediaItem as MutableState<Any?>, url
                )
                return
            }
        } finally {
            loadingNext.value = false
        }
    }

    fun seasonNumber(state: MutableState<*>): Int = readSeason(state)

    /** [start] under the parameter names that PlayerSetupTask passes. */
    suspend fun setupPlayback(
        setupOnce: MutableState<*>, setupReady: MutableState<*>, title: String, contentId: Int,
        contentType: String, headers: Set<*>, setupStarted: MutableState<*>, sourceIndex: MutableState<*>,
        pendingSeekMs: MutableState<*>, context: Context, audioLangMode: MutableState<*>,
        audioLangCode: MutableState<*>, subLangMode: MutableState<*>, subLangCode: MutableState<*>,
        savedAudioTrack: MutableState<*>, player: ExoPlayer, trackSelector: DefaultTrackSelector,
        sourcesFetchedOnce: MutableState<*>, showSourcePicker: MutableState<*>, playbackStatus: MutableState<*>,
        statusDetail: MutableState<*>, showSubSettings: MutableState<*>
    ) = start(
        setupOnce, setupReady, title, contentId, contentType, headers, setupStarted, sourceIndex,
        pendingSeekMs, context, audioLangMode, audioLangCode, subLangMode, subLangCode, savedAudioTrack,
        player, trackSelector, sourcesFetchedOnce, showSourcePicker, playbackStatus, statusDetail, showSubSettings
    )

    fun isVisible(state: MutableState<Boolean>): Boolean = state.value

    /** Remembers a skip segment ("start,end" in ms) of a title, such as the intro the user jumped. */
    fun saveSkipSegment(context: Context, id: Int, kind: String, range: String) {
        context.getSharedPreferences("skip_segments", Context.MODE_PRIVATE).edit()
            .putString(kind + "_" + id, range).apply()
    }

    @JvmStatic
    fun setNextEpisodeFlag(state: MutableState<*>, value: Boolean) {
        (state as MutableState<Any?>).value = value
    }

    /** A source whose label is the preferred one ranks above the others (SourceComparator kind 0). */
    @JvmStatic
    fun labelRank(label: String?, preferred: String?): Int =
        if (!preferred.isNullOrBlank() && label.equals(preferred, ignoreCase = true)) 1 else 0

    /** [saveSkipSegment] as the skip-intro button calls it. */
    fun saveSegment(context: Context, id: Int, kind: String, range: String) = saveSkipSegment(context, id, kind, range)

    /**
     * Sets the subtitle offset of title [id] to [offsetMs] (a positive offset shows the cues later),
     * keeps it for the next session and shows it in the seek overlay.
     */
    fun applySeekOffset(
        context: Context, id: Int, subtitleOffset: MutableState<Long>, shownOffset: MutableState<Long>,
        overlayVisible: MutableState<Boolean>, offsetMs: Long
    ) {
        subtitleOffset.value = offsetMs
        shownOffset.value = offsetMs
        overlayVisible.value = true
        context.getSharedPreferences("streamflix_subtitle_style", Context.MODE_PRIVATE).edit()
            .putLong("offset_" + id, offsetMs).apply()
    }

    fun getSeekOffset(state: MutableState<Long>): Long = state.value

    /** Hides what [state] shows, such as the controls after the intro is skipped. */
    fun dismiss(state: MutableState<*>) {
        (state as MutableState<Any?>).value = false
    }

    /** Playback starts over: counts as an interaction, so the controls' auto-hide starts again. */
    fun restartListener(interaction: MutableState<*>) = registerInteraction(interaction)

    /** The quality panel: plays [option]'s video track, or lets the player choose again when null. */
    fun applyTrackSelection(trackSelector: DefaultTrackSelector, selected: MutableState<*>, option: TrackOption?) {
        val builder = trackSelector.buildUponParameters().clearOverridesOfType(androidx.media3.common.C.TRACK_TYPE_VIDEO)
        if (option != null) builder.setOverrideForType(androidx.media3.common.TrackSelectionOverride(option.group, option.trackIndex))
        trackSelector.parameters = builder.build()
        (selected as MutableState<Any?>).value = option?.label
    }

    /**
     * Downloads [subtitleItem], the [position]th subtitle found online, and shows its cues instead of
     * the stream's own subtitles: [stateA] gets the cues, [stateB] turns the online subtitle on,
     * [stateC] shows "Online: ..." as the subtitle status, [stateD] keeps "online" as the subtitle
     * preference, [stateE] closes the panel, [stateF] is true while it downloads, [stateG] gets the
     * error when no text comes, [stateH] the chosen position, [stateI] the downloads left and
     * [stateJ] whether the backend had the text cached. A null state is left alone.
     */
    suspend fun loadSubtitle(
        position: Int, stateA: MutableState<Any?>?, stateB: MutableState<Any?>?, stateC: MutableState<Any?>?,
        stateD: MutableState<Any?>?, stateE: MutableState<Any?>?, stateF: MutableState<Any?>?,
        stateG: MutableState<Any?>?, stateH: MutableState<Any?>?, stateI: MutableState<Any?>?,
        stateJ: MutableState<Any?>?, context: Context, trackSelector: DefaultTrackSelector,
        subtitleItem: SubtitleSearchItem?, subtitleLanguage: String?
    ) {
        val item = subtitleItem ?: return
        stateF?.value = true
        val response = try {
            app.network.ApiClients.subtitleApi.download(item.file_id, item.url, item.source)
        } catch (e: Exception) {
            null
        } finally {
            stateF?.value = false
        }
        val cues = response?.content?.let(::parseSubtitleCues).orEmpty()
        if (cues.isEmpty()) {
            stateG?.value = response?.error ?: "Legenda indisponível"
            return
        }
        stateA?.value = cues
        stateB?.value = true
        stateC?.value = "Online: " + (item.release ?: subtitleLanguage ?: item.lang ?: "")
        stateD?.value = "online"
        stateE?.value = PlaybackStatus.NONE
        stateG?.value = null
        stateH?.value = position
        stateI?.value = response?.remaining
        stateJ?.value = response?.from_cache
        trackSelector.parameters = trackSelector.buildUponParameters()
            .setTrackTypeDisabled(androidx.media3.common.C.TRACK_TYPE_TEXT, true).build()
        context.getSharedPreferences("sfv_preferences", Context.MODE_PRIVATE).edit()
            .putString("subtitle_track", "online").apply()
    }

    /** [loadSubtitle] as SubtitleDownloadCoroutine calls it. */
    suspend fun downloadSubtitle(
        position: Int, stateA: MutableState<Any?>?, stateB: MutableState<Any?>?, stateC: MutableState<Any?>?,
        stateD: MutableState<Any?>?, stateE: MutableState<Any?>?, stateF: MutableState<Any?>?,
        stateG: MutableState<Any?>?, stateH: MutableState<Any?>?, stateI: MutableState<Any?>?,
        stateJ: MutableState<Any?>?, context: Context, trackSelector: DefaultTrackSelector,
        subtitleItem: SubtitleSearchItem?, subtitleLanguage: String?
    ) = loadSubtitle(
        position, stateA, stateB, stateC, stateD, stateE, stateF, stateG, stateH, stateI, stateJ, context,
        trackSelector, subtitleItem, subtitleLanguage
    )

    /** The quality panel's choice of one option. */
    fun applyTrackOption(trackSelector: DefaultTrackSelector, selected: MutableState<*>, option: TrackOption) =
        applyTrackSelection(trackSelector, selected, option)

    fun isEnabled(state: MutableState<Boolean>): Boolean = state.value

    fun isSubtitleShown(state: MutableState<Boolean>): Boolean = state.value

    /**
     * The sleep timer's options: SleepTimerListener (as Java, a static field) reads them before it
     * compares the timer with END.
     */
    @JvmField
    val entries: List<SleepTimerMode> = SleepTimerMode.entries

    /** Marks that an episode ended with neither the sleep timer nor auto-play taking the ending. */
    @JvmStatic
    fun setFinishFlag(state: MutableState<*>, value: Boolean) {
        (state as MutableState<Any?>).value = value
    }
}

/** A skip segment that [PlayerUtils.saveSkipSegment] remembered ("start,end" in ms), else [default]. */
fun readSavedSetting(context: Context, id: Int, kind: String, default: String): String =
    context.getSharedPreferences("skip_segments", Context.MODE_PRIVATE).getString(kind + "_" + id, default) ?: default

/** [PlayerUtils.start] in the form PlaybackInitializer calls it. */
suspend fun initializePlayback(
    season: MutableState<*>, episode: MutableState<*>, mediaType: String, tmdbId: Int,
    externalId: String, knownEpisodes: Set<*>, loadingNext: MutableState<*>, endCardShown: MutableState<*>,
    loading: MutableState<*>, context: Context, title: MutableState<*>, servers: MutableState<*>,
    serverNames: MutableState<*>, vpnRequired: MutableState<*>, mediaItem: MutableState<*>,
    player: ExoPlayer, trackSelector: DefaultTrackSelector, subtitleOptions: MutableState<*>,
    audioOptions: MutableState<*>, currentServer: MutableState<*>, resumePosition: MutableState<*>,
    errorState: MutableState<*>
) = PlayerUtils.start(
    season, episode, mediaType, tmdbId, externalId, knownEpisodes, loadingNext, endCardShown, loading,
    context, title, servers, serverNames, vpnRequired, mediaItem, player, trackSelector, subtitleOptions,
    audioOptions, currentServer, resumePosition, errorState
)
