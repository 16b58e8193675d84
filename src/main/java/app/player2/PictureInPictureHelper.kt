/*
 * Builds the VOD player screen as one composable and hosts small helpers that its pieces call.
 * openPlayer remembers one ExoPlayer with its track selector and many MutableState holders, and
 * hands those same holders to effect, listener and action objects, so every piece reads and writes
 * shared state rather than returning values. Effects keyed on the player register listeners and
 * pollers for the screen's lifetime, while effects keyed on state values rerun recovery, auto-hide
 * and end-of-episode logic as those values change. The Box below then draws either a PlayerView or
 * a WebView, gesture zones, the controls and whichever side panel the panel state selects.
 */
package app.player2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.media.AudioManager
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.filled.Lock
import app.offline.OfflineDownloader
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.PlayerView
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import app.api.WatchProgressRepository
import app.player.PlayerLambda
import app.ui.callbacks.StateToggleAction
import app.lambdas.MultiActionLambda
import app.network.ApiClients
import com.solbetra.app.network.SubtitleSearchItem
import app.navigation.ResumeMessageContent
import app.theme.AppearanceStore
import com.solbetra.app.network.TmdbEpisode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** The VOD player's screen (openPlayer) and the helpers its pieces call. */
@Suppress("UNCHECKED_CAST")
object PictureInPictureHelper {
    /** Keys that the player's key handler acts on: D-pad, enter and the media keys. */
    val handledKeys = setOf(
        Key.DirectionCenter, Key.Enter, Key.NumPadEnter, Key.Spacebar,
        Key.DirectionLeft, Key.DirectionRight, Key.DirectionUp, Key.DirectionDown,
        Key.MediaPlayPause, Key.MediaPlay, Key.MediaPause, Key.MediaFastForward, Key.MediaRewind,
    )

    /**
     * The player route's screen: plays [url] (a WebView source when not [isDirect]) with ExoPlayer,
     * falls over to the title's other servers on errors, and records the position on stop and when
     * the screen is left.
     * [startPosMs] is the route's resume value, which the routes give in seconds.
     */
    @Composable
    fun openPlayer(
        url: String,
        isDirect: Boolean,
        primaryArg: String,
        secondaryArg: String,
        tmdbId: Int,
        mediaType: String,
        season: Int,
        episode: Int,
        title: String,
        poster: String?,
        startPosMs: Int,
        onBack: () -> Unit
    ) {
        // The composition's context is unwrapped to its Activity by findActivity, and the result
        // is recomputed only when the context changes; it may be null, which the window and
        // orientation code below must tolerate.
        val context = LocalContext.current
        val activity = remember(context) { findActivity(context) }
        // Remembered without keys, so the selector and the player built on it survive
        // recompositions; the same selector is passed to every piece that changes tracks, so their
        // choices reach this player.
        val trackSelector = remember { DefaultTrackSelector(context) }
        val player = remember { ExoPlayer.Builder(context).setTrackSelector(trackSelector).build() }
        val titleState = remember { mutableStateOf(title) }
        // Season and episode are held as Any? so the many pieces can view them under their own
        // declared types through retyped, or read them as Int through readSeason and readEpisode.
        val seasonState = remember { mutableStateOf<Any?>(season) }
        val episodeState = remember { mutableStateOf<Any?>(episode) }
        val currentServer = remember { mutableStateOf(url) }
        val servers = remember { mutableStateOf(emptyList<String>()) }
        val serverNames = remember { mutableStateOf(emptyMap<String, String>()) }
        val vpnRequired = remember { mutableStateOf(emptyMap<String, Boolean>()) }
        val serversLoading = remember { mutableStateOf<Any?>(false) }
        // A plain set, not Compose state: adding a server to it does not recompose the screen, and
        // it survives recompositions because it is remembered.
        val triedServers = remember { mutableSetOf<String>() }
        val errorMessage = remember { mutableStateOf<String?>(null) }
        // Starts true, so the error screen's retry focus (see the effect keyed on loading near the
        // end) waits until something sets it false.
        val loading = remember { mutableStateOf(true) }
        val fallbackTried = remember { mutableStateOf(false) }
        val mediaItem = remember { mutableStateOf<Any?>(null) }
        val retryCounter = remember { mutableStateOf(0) }
        val playbackError = remember { mutableStateOf<PlaybackException?>(null) }
        val errorCount = remember { mutableStateOf<Any?>(0) }
        // Starts at -1; the effect keyed on readyState only acts when it holds 0.
        val readyState = remember { mutableStateOf<Any?>(-1) }
        val audioLanguage = remember { mutableStateOf<Any?>(null) }
        val subtitleTracks = remember { mutableStateOf<Any?>(emptyList<TrackOption>()) }
        val audioTracks = remember { mutableStateOf<Any?>(emptyList<TrackOption>()) }
        val qualityTracks = remember { mutableStateOf<Any?>(emptyList<TrackOption>()) }
        // The quality page's choice (its label); null lets the player choose.
        val selectedQuality = remember { mutableStateOf<String?>(null) }
        val tracksLoaded = remember { mutableStateOf<Any?>(false) }
        val isPlaying = remember { mutableStateOf(false) }
        val isBuffering = remember { mutableStateOf(false) }
        val bufferedPosition = remember { mutableStateOf(0L) }
        val paused = remember { mutableStateOf(false) }
        val position = remember { mutableStateOf(0L) }
        val duration = remember { mutableStateOf(0L) }
        val seekOffset = remember { mutableStateOf(0L) }
        // A Long counter used as an effect key: each change restarts the auto-hide effects, which
        // restarts their timing.
        val interaction = remember { mutableStateOf<Any?>(0L) }
        val controlsVisible = remember { mutableStateOf(true) }
        val panel = remember { mutableStateOf(PlaybackStatus.NONE) }
        val seekPending = remember { mutableStateOf(false) }
        val seekOverlay = remember { mutableStateOf(false) }
        val menuVisible = remember { mutableStateOf(false) }
        val subtitleUrl = remember { mutableStateOf<String?>(null) }
        val episodesShown = remember { mutableStateOf<String?>(null) }
        val keyHandled = remember { mutableStateOf(false) }
        val inPip = remember { mutableStateOf(false) }
        val lifecycleOwner = LocalLifecycleOwner.current
        // Only the exact media type "tv" counts as a series; the end card, the credits check and
        // the episode panel depend on it.
        val isSeries = mediaType == "tv"
        val accentColor = AppearanceStore.themeState.collectAsState().value.accent
        val speed = remember { mutableStateOf(1f) }
        val introTimes = remember { mutableStateOf<Any?>(null) }
        val introSkipped = remember { mutableStateOf<Any?>(null) }
        val loadingNext = remember { mutableStateOf(false) }
        val endCardShown = remember { mutableStateOf(false) }
        // The end card's countdown starts at 10 and is handed to AutoHideJob when an episode ends.
        val endCountdown = remember { mutableStateOf(10) }
        val playbackState = remember { mutableStateOf(Player.STATE_IDLE) }
        val resumePosition = remember { mutableStateOf<Any?>(0L) }
        val serverSwitches = remember { mutableStateOf(0) }
        val inputLocked = remember { mutableStateOf(false) }
        val lockHint = remember { mutableStateOf(false) }
        val sleepTimer = remember { mutableStateOf(SleepTimerMode.OFF) }
        // The sleep timer's deadline on the elapsedRealtime clock (0: none); SleepTimerCoroutine pauses there.
        val sleepEndAt = remember { mutableStateOf(0L) }
        // Keyed on both the mode and the deadline, so choosing another mode or deadline cancels
        // the running timer coroutine and starts a new one.
        LaunchedEffect(sleepTimer.value, sleepEndAt.value) { SleepTimerCoroutine(context, sleepTimer, sleepEndAt, player)(this) }
        val isSeeking = remember { mutableStateOf(false) }
        val seekPosition = remember { mutableStateOf(0L) }
        val aspectMode = remember { mutableStateOf(PlayerMode.FIT) }
        val playFocus = remember { FocusRequester() }
        val downloads = OfflineDownloader.downloadsFlow.collectAsState()
        // Brightness (left third) and volume (right third) drags, with their level shown on top.
        val audioManager = remember(context) { context.getSystemService(Context.AUDIO_SERVICE) as AudioManager }
        // The maximum is forced to at least 1 so the volume fraction below never divides by zero;
        // e.g. a maximum of 15 with the current volume 6 gives 6 / 15 = 0.4.
        val maxVolume = remember(audioManager) { audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).coerceAtLeast(1) }
        val gestureHideJob = remember { mutableStateOf<Any?>(null) }
        val gestureLabel = remember { mutableStateOf<Any?>(null) }
        val gestureLevel = remember { mutableStateOf(0f) }
        // A negative window brightness means the window follows the system setting, so it is
        // replaced by 0.5 as the starting level; a null activity or window gives 0.5 too.
        val brightness = remember { mutableStateOf<Number>(activity?.window?.attributes?.screenBrightness?.takeIf { it >= 0f } ?: 0.5f) }
        val volume = remember { mutableStateOf<Number>(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() / maxVolume) }
        val serverRotation = remember { mutableStateOf<Any?>(0) }
        // Set once playback runs: until then a resumed title shows "Retomando de onde parou".
        val resumed = remember { mutableStateOf(false) }
        // Once true it stays true for this screen, so the resume message at the end is shown only
        // before the first playback.
        LaunchedEffect(isPlaying.value) { if (isPlaying.value) resumed.value = true }
        val seekBackPressed = remember { mutableStateOf(false) }
        val skipPresses = remember { mutableStateOf(0) }
        // getString returns a nullable String, so the elvis keeps each preference a non-null
        // String with "" when nothing is stored.
        val preferences = remember(context) { context.getSharedPreferences("sfv_preferences", Context.MODE_PRIVATE) }
        val subtitlePreference = remember { mutableStateOf(preferences.getString("subtitle_track", "") ?: "") }
        val audioPreference = remember { mutableStateOf(preferences.getString("audio_track", "") ?: "") }
        val subtitleStatus = remember { mutableStateOf("Desligada") }
        val selectedAudio = remember { mutableStateOf<String?>(null) }
        val onlineSubtitle = remember { mutableStateOf(false) }
        val subtitleStyle = remember { mutableStateOf<Any?>(savedSubtitleStyle(context)) }
        // The offset is read once, at first composition, under a per-title key; e.g. tmdbId 1399
        // reads "offset_1399", defaulting to 0 ms.
        val subtitleOffset = remember {
            mutableStateOf(context.getSharedPreferences("streamflix_subtitle_style", Context.MODE_PRIVATE).getLong("offset_$tmdbId", 0L))
        }
        // Online subtitles: the subtitles found for the title, the cues of the chosen one and the cue
        // shown now. A remembered online choice loads the title's own again, also for a new episode.
        val onlineResults = remember { mutableStateOf(emptyList<SubtitleSearchItem>()) }
        val onlineCues = remember { mutableStateOf(emptyList<SubtitleCue>()) }
        val cueText = remember { mutableStateOf<String?>(null) }
        val cueOnTop = remember { mutableStateOf(false) }
        val subtitleMode = remember { mutableStateOf(PlaybackStatus.NONE) }
        val playerView = remember { mutableStateOf<Any?>(null) }
        // When the season or episode changes, cues from the previous episode are dropped and the
        // online flag cleared, so an old subtitle never runs over the new video.
        LaunchedEffect(seasonState.value, episodeState.value) {
            if (onlineCues.value.isNotEmpty()) { onlineCues.value = emptyList(); onlineSubtitle.value = false }
        }
        // Keyed on whether the cue list is empty rather than on the list itself, so the watcher
        // reruns when cues appear or are cleared, not on every new list.
        LaunchedEffect(subtitlePreference.value, onlineCues.value.isEmpty()) {
            // Only the stored preference "online" puts the watcher into subtitle mode; any other
            // value, "" included, leaves it off.
            subtitleMode.value = if (subtitlePreference.value == "online") PlaybackStatus.SUBTITLE else PlaybackStatus.NONE
            SubtitleStateWatcher(subtitleMode, onlineCues, onlineSubtitle, mediaType, tmdbId, titleState, retyped(seasonState), retyped(episodeState)).run()
        }
        // Keyed on the player alone, so one cue updater runs for as long as this player exists and
        // reads the offset and cue states as they change.
        LaunchedEffect(player) { SubtitleCueUpdater(player, onlineSubtitle, onlineCues, subtitleOffset, cueText, cueOnTop).run() }
        // Reruns whenever tracksLoaded flips, so the stored audio and subtitle preferences are
        // applied to the track lists that the listener has just filled.
        LaunchedEffect(tracksLoaded.value) {
            TrackPreferenceApplier(
                retyped<Boolean>(tracksLoaded), retyped<List<TrackOption>>(subtitleTracks), retyped<List<TrackOption>>(audioTracks),
                trackSelector, onlineSubtitle, subtitlePreference, retyped<String?>(audioLanguage), subtitleStatus,
                audioPreference, selectedAudio
            ).run()
        }
        // Episodes are kept as Any and cast to TmdbEpisode where the panel draws them.
        val episodes = remember { mutableStateOf<List<Any>>(emptyList()) }
        val episodesLoading = remember { mutableStateOf(false) }
        // A new season (after "Próximo") lists its own episodes.
        LaunchedEffect(seasonState.value) { episodes.value = emptyList() }
        // Reruns when the panel opens or closes and when the season changes; the loader gets the
        // series flag, the panel state and the season as Int.
        LaunchedEffect(panel.value, seasonState.value) {
            EpisodeLoader(isSeries, panel, episodes, episodesLoading, tmdbId, retyped<Int>(seasonState))
        }
        // "Próximo" and the end card: the next episode's servers, loaded into this player.
        val nextEpisode = PlayerSetupLauncher(
            loadingNext, retyped<Boolean>(seasonState), retyped<Boolean>(episodeState),
            mediaType, tmdbId, "", emptySet<String>(), retyped<Int>(endCardShown),
            retyped<Long>(serversLoading), context, retyped<String>(titleState),
            retyped<String>(servers), retyped<String>(serverNames),
            retyped<String>(vpnRequired), retyped<String?>(mediaItem), player, trackSelector,
            retyped<Boolean>(subtitleTracks), retyped<Boolean>(audioTracks),
            retyped<PlaybackStatus>(currentServer), retyped<String?>(resumePosition),
            retyped<Boolean>(playbackError)
        )

        // Two orientation effects, with kinds 0 and 1, both keyed on the activity, so a new
        // activity disposes and reruns them.
        DisposableEffect(activity, effect = OrientationLockEffect(activity, 0))
        DisposableEffect(activity, effect = OrientationLockEffect(activity, 1))
        // On stop the position is recorded (the route's primaryArg and secondaryArg are the profile
        // and its access token).
        DisposableEffect(
            lifecycleOwner, player,
            effect = LifecycleObserverEffect(
                lifecycleOwner, player, primaryArg, secondaryArg, WatchProgressRepository(), tmdbId, mediaType,
                poster ?: "", retyped<Int?>(seasonState), retyped<Int?>(episodeState), titleState
            )
        )
        // Leaving the screen (back included) saves the progress as a stop does, then releases the player.
        DisposableEffect(
            player,
            effect = DisposableEffectAction(
                tmdbId, retyped(seasonState), retyped(episodeState), retyped(titleState), player, primaryArg, secondaryArg,
                mediaType, poster ?: "", WatchProgressRepository()
            )
        )
        // The track listener writes the error, error count, ready state, audio language and track
        // lists that the effects above and below react to.
        DisposableEffect(player) {
            val listener = TrackListener(
                retyped<Any?>(playbackError), errorCount, readyState, audioLanguage,
                subtitleTracks, audioTracks, qualityTracks, tracksLoaded
            )
            // Added when the effect enters and removed on dispose, so a listener never stays on
            // the player after this screen leaves.
            player.addListener(listener)
            onDispose {
                player.removeListener(listener)
            }
        }
        // The stream's own text (turned on for "online" by TrackPreferenceApplier) reaches the same subtitle view:
        // while the online subtitle is on, its cue of the moment stays there instead.
        DisposableEffect(player) {
            // Each time the player delivers cues, the online subtitle's own cue replaces them in
            // the PlayerView; the delivered cue group is ignored.
            val keepOnlineCue = object : Player.Listener {
                override fun onCues(cueGroup: CueGroup) {
                    // With no current cue text the list is empty, which clears the view rather
                    // than leaving a stale line.
                    if (onlineSubtitle.value) (playerView.value as? PlayerView)?.subtitleView?.setCues(cueText.value?.let { text -> listOf(onlineCue(text, cueOnTop.value)) }.orEmpty())
                }
            }
            player.addListener(keepOnlineCue)
            onDispose { player.removeListener(keepOnlineCue) }
        }
        // The end of an episode (SleepTimerListener): the sleep timer's "Fim do episódio" takes it and the
        // player stays at the end; else the finish flag hands it to the end card (below), whose countdown
        // is this player's auto-play (so the listener's own is off).
        val finished = remember { mutableStateOf(false) }
        // Keyed on the player, so this end-of-episode listener is registered once per player with
        // the same shared states as the next-episode launcher.
        DisposableEffect(
            player,
            effect = PlayerListenerEffect(
                tmdbId, sleepTimer, loadingNext, endCardShown, seasonState, episodeState, serversLoading, titleState,
                servers, serverNames, vpnRequired, mediaItem, subtitleTracks, audioTracks, currentServer, resumePosition,
                playbackError, finished, context, player, trackSelector, mediaType, "", emptySet(), false
            )
        )
        // Picture-in-picture hides the controls and closes the panel (PlayerLambda kind 3).
        DisposableEffect(activity, effect = PlayerLambda(context, inPip, controlsVisible, panel, 3) as DisposableEffectScope.() -> DisposableEffectResult)
        // Keyed on the player, so the direct source is loaded once per player, not on each
        // recomposition.
        LaunchedEffect(player) {
            // A WebView source is not loaded into ExoPlayer; only a direct URL goes through
            // loadSource.
            if (isDirect) {
                // A finished download plays from the download cache, without the network.
                PlayerUtils.loadSource(
                    player, trackSelector, errorMessage, loading, currentServer, fallbackTried,
                    mediaItem, url, source = OfflineDownloader.findByUrl(url)?.let { OfflineDownloader.createMediaSource2(context, it) }
                )
                // The resume value is converted to milliseconds, e.g. 95 becomes 95 000; the 1000L
                // makes the product a Long so large values do not overflow Int. A value of 0 or
                // below starts at the beginning.
                if (startPosMs > 0) player.seekTo(startPosMs * 1000L)
            }
        }
        val view = LocalView.current
        // Runs when the ready state or the current server changes, so a server reached after a
        // switch is saved as well.
        LaunchedEffect(readyState.value, currentServer.value) {
            // The server that reached ready is kept for continue watching.
            if (readyState.value == 0) ResumePlaybackSaver(view, currentServer.value, tmdbId, mediaType, readSeason(seasonState), readEpisode(episodeState), isDirect)(this)
        }
        // A series episode's intro and credits times, asked again for each episode.
        LaunchedEffect(player, seasonState.value, episodeState.value) {
            IntroDetector(isSeries, tmdbId, context, retyped<IntroTimes?>(introTimes), player, retyped<Int>(seasonState), retyped<Int>(episodeState))
        }
        // The intro times are read from an Any? state, so the cast yields null until the detector
        // stores a value.
        val intro = introTimes.value as IntroTimes?
        val inCredits = intro != null && intro.creditsStartMs > 0L && position.value >= intro.creditsStartMs
        // Keyed on the Boolean, so the controls are forced visible only on the change into the
        // credits; e.g. credits from 1 300 000 ms and a position of 1 305 000 ms make inCredits
        // true.
        LaunchedEffect(inCredits) { if (inCredits) controlsVisible.value = true }
        // Both pollers run for the player's lifetime and feed the playing, buffering, buffered,
        // paused, position and duration states that the controls draw.
        LaunchedEffect(player) { PlaybackStatePoller(player, isPlaying, isBuffering, bufferedPosition)(this) }
        LaunchedEffect(player) { PlayerPositionPoller(player, paused, position, duration).run() }
        // The recovery touches the player after network calls, so it stays on the main thread.
        LaunchedEffect(errorCount.value) {
            withContext(Dispatchers.Main) {
                PlayerErrorHandler(
                    player, triedServers, context, retyped<Int>(errorCount), playbackError,
                    loading, fallbackTried, currentServer, trackSelector, errorMessage, mediaItem,
                    retryCounter, servers, mediaType, tmdbId, seasonState, episodeState, serverNames,
                    vpnRequired, serversLoading
                )()
            }
        }
        // Samples the player's state every 250 ms; the loop ends only when the effect is
        // cancelled, since delay is cancellable.
        LaunchedEffect(player) {
            while (true) {
                playbackState.value = player.playbackState
                delay(250)
            }
        }
        // A state other than ended clears the finish flag, so a replay or a new episode cannot
        // reuse an old end.
        LaunchedEffect(playbackState.value) {
            if (playbackState.value != Player.STATE_ENDED) finished.value = false
            // The countdown starts only for a series whose end has been handed to the end card
            // through the finish flag; it forces the controls visible first so the card below is
            // drawn.
            if (playbackState.value == Player.STATE_ENDED && isSeries && finished.value) {
                controlsVisible.value = true
                withContext(Dispatchers.Main) {
                    AutoHideJob(
                        true, controlsVisible, retyped<PlaybackStatus?>(panel), endCountdown, isBuffering,
                        seasonState, episodeState, mediaType, tmdbId, "", emptySet(), serversLoading, context,
                        titleState, servers, serverNames, vpnRequired, mediaItem, player, trackSelector,
                        subtitleTracks, audioTracks, currentServer, resumePosition, playbackError
                    )(this)
                }
            }
        }
        // Any of the four keys changing cancels and restarts the auto-hide, so a tap, a panel
        // change or a play/pause change all reset its timing.
        LaunchedEffect(controlsVisible.value, interaction.value, panel.value, isPlaying.value) {
            AutoHideCoroutine(controlsVisible, retyped<PlaybackStatus?>(panel), menuVisible, isPlaying)(this)
        }
        // The seek overlay has its own hide timer, restarted by the overlay flag or by any
        // interaction.
        LaunchedEffect(seekOverlay.value, interaction.value) { ControlsAutoHideCoroutine(seekOverlay)(this) }
        val focusRequester = remember { FocusRequester() }
        // Rebuilt on each recomposition with the shared states, so the key handler always sees the
        // current values.
        val onKey = KeyEventHandler(
            player, controlsVisible, retyped<List<String>>(interaction), seekPending,
            seekOverlay, menuVisible, retyped<String>(position), retyped<String>(duration),
            retyped<String>(seekOffset), panel, subtitleUrl, episodesShown, isPlaying, keyHandled
        )
        // The root Box takes the focus requested at the end of openPlayer, and onKeyEvent sits
        // before focusable so keys reaching this focused node go to the handler.
        Box(
            Modifier.fillMaxSize().background(Color.Black).focusRequester(focusRequester)
                .onKeyEvent(onKey).focusable()
        ) {
            // A direct source draws ExoPlayer's PlayerView; otherwise a WebView plays the page and
            // ExoPlayer stays unused for video.
            if (isDirect) {
                AndroidView(
                    factory = { PlayerLambda(it, player, playerView, subtitleStyle, 4)(null) as PlayerView },
                    update = {
                        it.resizeMode = aspectMode.value.mode
                        SubtitleUtils.applyStyle(it.subtitleView ?: return@AndroidView, subtitleStyle.value as SubtitleStyle)
                        // The online subtitle's cue of the moment, in the player's own subtitle view.
                        if (onlineSubtitle.value) it.subtitleView?.setCues(cueText.value?.let { text -> listOf(onlineCue(text, cueOnTop.value)) }.orEmpty())
                    },
                    modifier = Modifier.fillMaxSize()
                )
            } else {
                // The WebView factory gets the page URL and the loading state to write into.
                AndroidView(factory = WebViewFactory(url, retyped<Any?>(loading), 0), modifier = Modifier.fillMaxSize())
            }
            // A tap shows or hides the controls; a double tap on the left, centre or right seeks back,
            // plays or pauses, or seeks forward.
            Row(Modifier.fillMaxSize()) {
                for (direction in 0..2) {
                    Box(
                        Modifier.weight(1f).fillMaxHeight().pointerInput(direction) {
                            PlayerUiCoroutine(
                                direction, retyped(inputLocked), player, retyped(position), retyped(duration), retyped(seekOffset),
                                retyped(seekBackPressed), retyped(skipPresses), interaction, retyped(lockHint), retyped(panel),
                                retyped(menuVisible), retyped(controlsVisible)
                            )(this)
                        }.pointerInput(direction) {
                            // The centre third has no drag gesture; the left third passes 0 and
                            // the right third passes 1 to VolumeSync.
                            if (direction != 1) {
                                VolumeSync(
                                    this, inputLocked, if (direction == 0) 0 else 1, gestureHideJob, gestureLabel, brightness,
                                    volume, gestureLevel, context, audioManager, maxVolume
                                )
                            }
                        }
                    )
                }
            }
            // The controls fade in and out; while the screen is locked a tap shows only the unlock button.
            AnimatedVisibility(controlsVisible.value && !inPip.value && !inputLocked.value, enter = fadeIn(), exit = fadeOut()) {
                // The overlay receives the same position, duration and seek states as the gesture
                // zones, so both paths move one shared seek state.
                PlayerControlsOverlay(
                    onBack, titleState, isSeries, retyped(seasonState), retyped(episodeState), serverNames, currentServer,
                    sleepTimer, inputLocked, lockHint, panel, controlsVisible, context, player, interaction,
                    position, duration, seekOffset, playFocus, accentColor, isPlaying, isBuffering, isSeeking, seekPosition,
                    position, bufferedPosition, duration, tmdbId, readEpisode(episodeState), introTimes, introSkipped,
                    mediaType, subtitleStatus, onlineSubtitle, retyped(audioTracks), downloads, poster ?: "",
                    servers, vpnRequired, serversLoading, speed, aspectMode, loadingNext, "", emptySet<String>(),
                    endCardShown, serversLoading, mediaItem, trackSelector, subtitleTracks, audioTracks, resumePosition,
                    playbackError
                )(this)
            }
            // The unlock chip needs both the lock and the hint; unlocking clears both, so the chip
            // disappears at once.
            if (inputLocked.value && lockHint.value) {
                LabeledChip(
                    Icons.Filled.Lock, "Destravar tela", { inputLocked.value = false; lockHint.value = false },
                    size = 56.dp, height = 28.dp
                )
            }
            // Shown only while a gesture label is set; the level drawn comes from gestureLevel.
            if (gestureLabel.value != null) {
                Box(Modifier.align(Alignment.TopCenter).padding(top = 24.dp).background(Color.Black.copy(alpha = 0.6f), RoundedCornerShape(12.dp))) {
                    BrightnessVolumeIcon(retyped(gestureLabel), accentColor, gestureLevel)
                }
            }
            if (panel.value == PlaybackStatus.EPISODES) {
                Column(
                    Modifier.align(Alignment.CenterEnd).padding(16.dp).verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    // Each entry is cast to TmdbEpisode; the label reads like "3. Name", and the
                    // current episode is the one marked enabled.
                    for (item in episodes.value) {
                        val entry = item as TmdbEpisode
                        ActionButton(
                            label = "" + entry.episode_number + ". " + entry.displayName, icon = null,
                            enabled = entry.episode_number == readEpisode(episodeState), accentColor = accentColor,
                            onClick = PlayerLaunchAction(
                                false, panel, entry, seasonState, mediaType, tmdbId, "", emptySet<String>(),
                                episodeState, loadingNext, endCardShown, serversLoading, context, titleState,
                                servers, serverNames, vpnRequired, mediaItem, player, trackSelector,
                                subtitleTracks, audioTracks, currentServer, resumePosition, playbackError
                            )
                        )
                    }
                }
            }
            // One panel serves both audio and subtitles, choosing the track type and the list from
            // the panel value.
            if (panel.value == PlaybackStatus.AUDIO || panel.value == PlaybackStatus.SUBTITLE) {
                val trackType = if (panel.value == PlaybackStatus.AUDIO) C.TRACK_TYPE_AUDIO else C.TRACK_TYPE_TEXT
                val options = (if (trackType == C.TRACK_TYPE_AUDIO) audioTracks.value else subtitleTracks.value) as List<TrackOption>
                Column(
                    Modifier.align(Alignment.CenterEnd).padding(16.dp).verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    if (trackType == C.TRACK_TYPE_TEXT) {
                        // The subtitles found online for the title; one is downloaded when chosen.
                        LaunchedEffect(Unit) {
                            onlineResults.value = runCatching {
                                ApiClients.subtitleApi.search(tmdbId, mediaType, titleState.value, seasonState.value as? Int, episodeState.value as? Int)
                            }.getOrNull()?.results.orEmpty()
                        }
                        onlineResults.value.forEachIndexed { index, item ->
                            val label = "Online: " + (item.release ?: item.lang ?: "")
                            ActionButton(
                                label = label, icon = null, enabled = onlineSubtitle.value && subtitleStatus.value == label, accentColor = accentColor,
                                onClick = SubtitleDownloadLauncher(
                                    item, item.lang, index, trackSelector, retyped(onlineCues), retyped(onlineSubtitle), retyped(subtitleStatus),
                                    retyped(subtitlePreference), retyped(panel), null, null, context, null, null, null
                                )
                            )
                        }
                        // "Desligada" is marked when the status is exactly that text, which is
                        // also the initial status.
                        ActionButton(
                            label = "Desligada", icon = null, enabled = subtitleStatus.value == "Desligada", accentColor = accentColor,
                            onClick = PlayerResetAction(
                                trackSelector, audioPreference, selectedAudio, subtitlePreference, subtitleStatus,
                                context, trackType, onlineSubtitle, panel
                            )
                        )
                    }
                    for (option in options) {
                        ActionButton(
                            label = option.label, icon = null, accentColor = accentColor,
                            enabled = option.label == (if (trackType == C.TRACK_TYPE_AUDIO) selectedAudio.value else subtitleStatus.value.removePrefix("Stream: ")),
                            onClick = {
                                PlayerScreen.applyTrackSelection(
                                    trackSelector, audioPreference, selectedAudio, subtitlePreference, subtitleStatus,
                                    context, trackType, onlineSubtitle, option
                                )
                                panel.value = PlaybackStatus.NONE
                            }
                        )
                    }
                }
            }
            // The sources panel lists every server URL with its display name, marking the one that
            // is current.
            if (panel.value == PlaybackStatus.SOURCES) {
                Column(
                    Modifier.align(Alignment.CenterEnd).padding(16.dp).verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    for (server in servers.value) {
                        // A server with no entry in the name map shows its URL as the label.
                        val name = serverNames.value[server] ?: server
                        ActionButton(
                            label = name, icon = null, enabled = server == currentServer.value, accentColor = accentColor,
                            onClick = ShowToastAction(
                                serverSwitches.value, server, context, "Trocando para $name...", serverSwitches, player,
                                trackSelector, errorMessage, loading, currentServer, fallbackTried, mediaItem, panel
                            )
                        )
                    }
                }
            }
            if (panel.value == PlaybackStatus.SPEED) {
                Column(Modifier.align(Alignment.CenterEnd).padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    // Six fixed rates; the current one is found by exact Float equality with the
                    // stored speed, which starts at 1.
                    for (option in listOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f)) {
                        ActionButton(
                            label = "${option}x", icon = null, enabled = speed.value == option, accentColor = accentColor,
                            onClick = SetPlaybackSpeedAction(option, speed, player, panel)
                        )
                    }
                }
            }
            // Settings: the timer, audio, quality and subtitle style pages (going back from them returns here); the last row closes it.
            if (panel.value == PlaybackStatus.MAIN) {
                Column(Modifier.align(Alignment.CenterEnd).padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    // Each settings row hands the panel state and a code to StateToggleAction; the
                    // rows show the current timer, audio, quality and style values.
                    PlayerScreen.TitleRow("Timer", sleepTimer.value.label, Modifier) { StateToggleAction(retyped(panel), 11)() }
                    PlayerScreen.TitleRow("Áudio", selectedAudio.value ?: "Padrão", Modifier, MenuActionHandler(3, retyped(panel), interaction))
                    PlayerScreen.TitleRow("Qualidade", selectedQuality.value ?: "Automática", Modifier) { StateToggleAction(retyped(panel), 10)() }
                    PlayerScreen.TitleRow("Estilo da legenda", (subtitleStyle.value as SubtitleStyle).size.label, Modifier) { StateToggleAction(retyped(panel), 12)() }
                    PlayerScreen.PlayerOptionItem("Fechar", false) { StateToggleAction(retyped(panel), 8)() }
                }
            }
            // The video tracks by height (TrackListener); a choice returns to MAIN.
            if (panel.value == PlaybackStatus.QUALITY) {
                Column(Modifier.align(Alignment.CenterEnd).padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    // The unchecked cast gives MultiActionLambda the type that PlayerOptionItem
                    // expects.
                    PlayerScreen.PlayerOptionItem("Automática", selectedQuality.value == null, MultiActionLambda(trackSelector, selectedQuality, panel, 3) as () -> Unit)
                    for (option in qualityTracks.value as List<TrackOption>) {
                        // Each quality entry is marked when its label equals the stored choice;
                        // the choice is written through PlayerAction with the selector and panel.
                        PlayerScreen.PlayerOptionItem(option.label, option.label == selectedQuality.value, PlayerAction(option, trackSelector, panel, selectedQuality, 0))
                    }
                }
            }
            // The subtitle style and offset: each row moves to the next value, kept across sessions.
            if (panel.value == PlaybackStatus.SUB_STYLE) {
                Column(Modifier.align(Alignment.CenterEnd).padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    // The three style rows pass 0, 1 and 2 to SubtitleStyleActions, each showing
                    // its current value's label.
                    val style = subtitleStyle.value as SubtitleStyle
                    PlayerScreen.TitleRow("Tamanho", style.size.label, Modifier, SubtitleStyleActions(context, subtitleStyle, 0))
                    PlayerScreen.TitleRow("Cor", style.color.label, Modifier, SubtitleStyleActions(context, subtitleStyle, 1))
                    PlayerScreen.TitleRow("Fundo", style.background.label, Modifier, SubtitleStyleActions(context, subtitleStyle, 2))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        for (direction in 0..1) {
                            // Two buttons, index 0 and 1, each move the offset through
                            // SeekOffsetAction with the title's id and the seek overlay states.
                            Box(Modifier.clickable(onClick = SeekOffsetAction(subtitleOffset, context, tmdbId, seekOffset, seekOverlay, direction))) {
                                (if (direction == 0) SeekLabelComposable.SEEK_BACK else SeekLabelComposable.SEEK_FORWARD)()
                            }
                        }
                        // The offset is shown in seconds with Double division, e.g. 1500 ms shows
                        // "Atraso: 1.5 s" and -500 ms shows "Atraso: -0.5 s".
                        Text("Atraso: " + subtitleOffset.value / 1000.0 + " s", color = Color.White, fontSize = 12.sp)
                    }
                }
            }
            if (panel.value == PlaybackStatus.SLEEP) {
                Column(Modifier.align(Alignment.CenterEnd).padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    // Every mode of the enum is listed, and the one equal to the current mode is
                    // marked.
                    for (option in SleepTimerMode.entries) {
                        PlayerScreen.PlayerOptionItem(option.label, option == sleepTimer.value, ActionLambda(option, context, sleepTimer, sleepEndAt, panel, 1) as () -> Unit)
                    }
                }
            }
            // Inside the intro, "Pular abertura" seeks to its end; once per episode.
            if (intro != null && intro.introEndMs > 0L && position.value >= intro.introStartMs &&
                position.value < intro.introEndMs && introSkipped.value != readEpisode(episodeState) && !inPip.value
            ) {
                // Shown only within [introStartMs, introEndMs), with a positive end, outside
                // picture-in-picture, and until introSkipped holds this episode; e.g. an intro
                // from 30 000 to 90 000 ms shows the button at 45 000 ms.
                ActionButton(
                    label = "Pular abertura", icon = Icons.Filled.SkipNext, accentColor = accentColor,
                    onClick = SkipIntroAction(
                        readEpisode(episodeState), context, tmdbId, player, retyped<IntroTimes?>(introTimes),
                        position, retyped<Int?>(introSkipped), retyped<Boolean?>(controlsVisible)
                    ),
                    modifier = Modifier.align(Alignment.BottomEnd).padding(end = 24.dp, bottom = 110.dp)
                )
            }
            // Shown for a series at the end or in the credits while the controls are visible;
            // dismissing it hides the controls.
            if ((playbackState.value == Player.STATE_ENDED || inCredits) && isSeries && controlsVisible.value) {
                // The label adds one to the current episode, e.g. season 2, episode 5 reads
                // "Temporada 2 · Episódio 6".
                NextEpisodeCard(
                    "Temporada " + seasonState.value + " · Episódio " + (readEpisode(episodeState) + 1),
                    endCountdown.value, accentColor, nextEpisode, { controlsVisible.value = false },
                    remember { FocusRequester() }, Modifier.align(Alignment.BottomEnd).padding(24.dp)
                )
            }
            // Drawn only for a resumed title, until the first playback sets the resumed flag.
            if (startPosMs > 0 && !resumed.value) ResumeMessageContent.INSTANCE()
            // No server is left: the error screen, with a retry, another server or the way out.
            if (errorMessage.value != null) {
                // The error layer dims the screen at 80% black and draws over everything added
                // before it in the Box.
                Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.8f)), contentAlignment = Alignment.Center) {
                    val errorFocus = remember { FocusRequester() }
                    PlayerErrorScreen(
                        accentColor, loading, retryCounter, errorMessage, errorFocus, onBack, triedServers,
                        retyped(currentServer), player, trackSelector, retyped(fallbackTried), mediaItem, retyped(servers),
                        mediaType, tmdbId, seasonState, episodeState, retyped(serverNames), retyped(vpnRequired), serverRotation
                    )
                    // The retry button takes the focus once it shows (the screen shows a spinner while loading).
                    LaunchedEffect(loading.value) { if (!loading.value) errorFocus.requestFocus() }
                }
            }
        }
        // Runs once after the first composition, giving the root Box the focus so key events reach
        // onKey.
        LaunchedEffect(Unit) { focusRequester.requestFocus() }
    }

    /** An online subtitle's cue for the player's subtitle view, at the bottom or at the top. */
    private fun onlineCue(text: String, top: Boolean): Cue =
        Cue.Builder().setText(text).apply { if (top) setLine(0f, Cue.LINE_TYPE_FRACTION).setLineAnchor(Cue.ANCHOR_TYPE_START) }.build()

    /** The same state under the type a piece declares for it. */
    private fun <T> retyped(state: MutableState<*>): MutableState<T> = state as MutableState<T>

    /**
     * Walks the wrapper chain through baseContext until it meets an Activity; a context that is
     * not a ContextWrapper, or a chain with no Activity, gives null.
     */
    fun findActivity(context: Context): Activity? {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    /** Opens [panel] and counts as an interaction. */
    fun openPanel(panelState: MutableState<*>, interaction: MutableState<*>, panel: PlaybackStatus) {
        (panelState as MutableState<Any?>).value = panel
        // The interaction change restarts the auto-hide effects keyed on it, so opening a panel
        // also resets the hide timing.
        registerInteraction(interaction)
    }

    /** Play/pause from the centre button. */
    fun applyPlayerState(player: ExoPlayer, interaction: MutableState<Any?>) =
        PlayerUtils.togglePlayback(player, interaction)

    /**
     * Delegates to PlayerUtils with the same position, duration and offset states the controls
     * read.
     */
    fun seekBy(player: ExoPlayer, position: MutableState<*>, duration: MutableState<*>, seekOffset: MutableState<*>, deltaMs: Long) =
        PlayerUtils.seekBy(player, position, duration, seekOffset, deltaMs)

    /**
     * Same delegate as applyPlayerState, but accepting a state of any type argument.
     */
    fun togglePlayback(player: ExoPlayer, interaction: MutableState<*>) = PlayerUtils.togglePlayback(player, interaction)

    fun registerInteraction(interaction: MutableState<*>) = PlayerUtils.registerInteraction(interaction)

    /**
     * Season and episode are stored as Any?, so the Int conversion is left to PlayerUtils.
     */
    fun readSeason(state: MutableState<*>): Int = PlayerUtils.readSeason(state)

    fun readEpisode(state: MutableState<*>): Int = PlayerUtils.readEpisode(state)

    /**
     * Plain reads of a Boolean state, for pieces that receive the holder rather than the value.
     */
    fun isSeekPending(state: MutableState<Boolean>): Boolean = state.value

    fun isMenuVisible(state: MutableState<Boolean>): Boolean = state.value

    /**
     * True only when the value is exactly true; null, a String or any other value gives false.
     */
    fun isEpisodesShown(state: MutableState<*>): Boolean = state.value == true

    /**
     * The unchecked cast lets a caller set a Boolean into a state of any declared type; a state
     * whose readers expect another type would see the Boolean.
     */
    fun setVisibleFlag(state: MutableState<*>, value: Boolean) {
        (state as MutableState<Any?>).value = value
    }

    /**
     * Same write as setVisibleFlag, under a second name.
     */
    fun setActiveFlag(state: MutableState<*>, value: Boolean) {
        (state as MutableState<Any?>).value = value
    }
}
