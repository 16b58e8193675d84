package app.player2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.PlayerView
import app.api.WatchProgressRepository

/** The VOD player's entry (openPlayer, in PlayerScreen.kt) and the helpers its pieces call. */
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
     * falls over to the title's other servers on errors, and records the position on stop.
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
        val context = LocalContext.current
        val activity = remember(context) { findActivity(context) }
        val trackSelector = remember { DefaultTrackSelector(context) }
        val player = remember { ExoPlayer.Builder(context).setTrackSelector(trackSelector).build() }
        val titleState = remember { mutableStateOf(title) }
        val seasonState = remember { mutableStateOf<Any?>(season) }
        val episodeState = remember { mutableStateOf<Any?>(episode) }
        val currentServer = remember { mutableStateOf(url) }
        val servers = remember { mutableStateOf(emptyList<String>()) }
        val serverNames = remember { mutableStateOf(emptyMap<String, String>()) }
        val vpnRequired = remember { mutableStateOf(emptyMap<String, Boolean>()) }
        val serversLoading = remember { mutableStateOf<Any?>(false) }
        val triedServers = remember { mutableSetOf<String>() }
        val errorMessage = remember { mutableStateOf<String?>(null) }
        val loading = remember { mutableStateOf(true) }
        val fallbackTried = remember { mutableStateOf(false) }
        val mediaItem = remember { mutableStateOf<Any?>(null) }
        val retryCounter = remember { mutableStateOf(0) }
        val playbackError = remember { mutableStateOf<PlaybackException?>(null) }
        val errorCount = remember { mutableStateOf<Any?>(0) }
        val readyState = remember { mutableStateOf<Any?>(-1) }
        val audioLanguage = remember { mutableStateOf<Any?>(null) }
        val subtitleTracks = remember { mutableStateOf<Any?>(emptyList<TrackOption>()) }
        val audioTracks = remember { mutableStateOf<Any?>(emptyList<TrackOption>()) }
        val qualityTracks = remember { mutableStateOf<Any?>(emptyList<TrackOption>()) }
        val tracksLoaded = remember { mutableStateOf<Any?>(false) }
        val isPlaying = remember { mutableStateOf(false) }
        val isBuffering = remember { mutableStateOf(false) }
        val bufferedPosition = remember { mutableStateOf(0L) }
        val paused = remember { mutableStateOf(false) }
        val position = remember { mutableStateOf(0L) }
        val duration = remember { mutableStateOf(0L) }
        val seekOffset = remember { mutableStateOf(0L) }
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

        DisposableEffect(activity, effect = OrientationLockEffect(activity, 0))
        DisposableEffect(activity, effect = OrientationLockEffect(activity, 1))
        DisposableEffect(player) {
            val listener = TrackListener(
                playbackError as MutableState<Any?>, errorCount, readyState, audioLanguage,
                subtitleTracks, audioTracks, qualityTracks, tracksLoaded
            )
            player.addListener(listener)
            val observer = PlaybackStopObserver(
                tmdbId, seasonState as MutableState<Int?>, episodeState as MutableState<Int?>,
                titleState, player, primaryArg, secondaryArg, mediaType, poster ?: "", WatchProgressRepository()
            )
            lifecycleOwner.lifecycle.addObserver(observer)
            val pipListener = PipModeListener(inPip, controlsVisible, panel)
            (activity as? ComponentActivity)?.addOnPictureInPictureModeChangedListener(pipListener)
            onDispose {
                (activity as? ComponentActivity)?.removeOnPictureInPictureModeChangedListener(pipListener)
                lifecycleOwner.lifecycle.removeObserver(observer)
                player.removeListener(listener)
                player.release()
            }
        }
        LaunchedEffect(player) {
            if (isDirect) {
                PlayerUtils.loadSource(
                    player, trackSelector, errorMessage, loading, currentServer, fallbackTried,
                    mediaItem, url
                )
                if (startPosMs > 0) player.seekTo(startPosMs * 1000L)
            }
        }
        LaunchedEffect(player) { PlaybackStatePoller(player, isPlaying, isBuffering, bufferedPosition)(this) }
        LaunchedEffect(player) { PlayerPositionPoller(player, paused, position, duration).run() }
        LaunchedEffect(errorCount.value) {
            PlayerErrorHandler(
                player, triedServers, context, errorCount as MutableState<Int>, playbackError,
                loading, fallbackTried, currentServer, trackSelector, errorMessage, mediaItem,
                retryCounter, servers, mediaType, tmdbId, seasonState, episodeState, serverNames,
                vpnRequired, serversLoading
            )()
        }
        LaunchedEffect(controlsVisible.value, interaction.value) { ControlsAutoHideCoroutine(controlsVisible)(this) }
        val focusRequester = remember { FocusRequester() }
        val onKey = KeyEventHandler(
            player, controlsVisible, interaction as MutableState<List<String>>, seekPending,
            seekOverlay, menuVisible, position as MutableState<String>, duration as MutableState<String>,
            seekOffset as MutableState<String>, panel, subtitleUrl, episodesShown, isPlaying, keyHandled
        )
        Box(
            Modifier.fillMaxSize().background(Color.Black).focusRequester(focusRequester)
                .onKeyEvent(onKey).focusable()
        ) {
            if (isDirect) {
                AndroidView(
                    factory = { PlayerView(it).apply { this.player = player; useController = false } },
                    modifier = Modifier.fillMaxSize()
                )
            } else {
                AndroidView(factory = WebViewFactory(url, loading as MutableState<Any?>, 0), modifier = Modifier.fillMaxSize())
            }
            if (controlsVisible.value && !inPip.value) {
                Text(
                    text = titleState.value, color = Color.White, fontSize = 16.sp,
                    fontWeight = FontWeight.Bold, maxLines = 1,
                    modifier = Modifier.align(Alignment.TopStart).padding(16.dp)
                )
            }
            errorMessage.value?.let {
                Text(it, color = Color.White, modifier = Modifier.align(Alignment.Center).padding(24.dp))
            }
        }
        LaunchedEffect(Unit) { focusRequester.requestFocus() }
    }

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
        registerInteraction(interaction)
    }

    /** Play/pause from the centre button. */
    fun applyPlayerState(player: ExoPlayer, interaction: MutableState<Any?>) =
        PlayerUtils.togglePlayback(player, interaction)

    fun seekBy(player: ExoPlayer, position: MutableState<*>, duration: MutableState<*>, seekOffset: MutableState<*>, deltaMs: Long) =
        PlayerUtils.seekBy(player, position, duration, seekOffset, deltaMs)

    fun togglePlayback(player: ExoPlayer, interaction: MutableState<*>) = PlayerUtils.togglePlayback(player, interaction)

    fun registerInteraction(interaction: MutableState<*>) = PlayerUtils.registerInteraction(interaction)

    fun readSeason(state: MutableState<*>): Int = PlayerUtils.readSeason(state)

    fun readEpisode(state: MutableState<*>): Int = PlayerUtils.readEpisode(state)

    fun isSeekPending(state: MutableState<Boolean>): Boolean = state.value

    fun isMenuVisible(state: MutableState<Boolean>): Boolean = state.value

    fun isEpisodesShown(state: MutableState<*>): Boolean = state.value == true

    fun setVisibleFlag(state: MutableState<*>, value: Boolean) {
        (state as MutableState<Any?>).value = value
    }

    fun setActiveFlag(state: MutableState<*>, value: Boolean) {
        (state as MutableState<Any?>).value = value
    }
}
