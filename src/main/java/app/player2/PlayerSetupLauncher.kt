/*
 * Holds a set of shared player state and, when invoked, launches playback setup in a new MainScope
 * coroutine. Which constructor builds it decides the mode. The first takes setupReady third and
 * sets mode 0. The second takes it seventh and sets mode 1. Both take the same types, so the order
 * of positional arguments picks the constructor. In mode 0, invoke passes everything to
 * PlayerSetupTask, but only while setupStarted is false. In any other mode it builds a
 * PlaybackInitializer from the same values and calls the result with this launcher. The
 * MutableState objects are the caller's own, so work launched here reads and writes the caller's
 * state directly.
 */
package app.player2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

// Mode 0 starts the player setup unless it was started already; mode 1 launches the playback initializer.
class PlayerSetupLauncher : () -> Unit {
    /**
     * It is set only by the constructor, and invoke treats every value other than 0 like 1.
     */
    private val mode: Int
    private val setupStarted: MutableState<Boolean>
    private val setupOnce: MutableState<Boolean>
    private val setupReady: MutableState<Boolean>
    private val title: String
    private val contentId: Int
    private val contentType: String
    /**
     * The star projection means the element type is never checked here, and the set is passed on
     * unchanged.
     */
    private val headers: Set<*>
    private val sourceIndex: MutableState<Int>
    private val pendingSeekMs: MutableState<Long>
    private val context: Context
    private val audioLangMode: MutableState<String>
    private val audioLangCode: MutableState<String>
    private val subLangMode: MutableState<String>
    private val subLangCode: MutableState<String>
    private val savedAudioTrack: MutableState<String?>
    private val player: ExoPlayer
    private val trackSelector: DefaultTrackSelector
    private val sourcesFetchedOnce: MutableState<Boolean>
    private val showSourcePicker: MutableState<Boolean>
    private val playbackStatus: MutableState<PlaybackStatus>
    private val statusDetail: MutableState<String?>
    private val showSubSettings: MutableState<Boolean>

    /**
     * The order is setupStarted, setupOnce, setupReady, then title; positional calls in this order
     * give mode 0.
     */
    constructor(
        setupStarted: MutableState<Boolean>, setupOnce: MutableState<Boolean>, setupReady: MutableState<Boolean>,
        title: String, contentId: Int, contentType: String, headers: Set<*>,
        sourceIndex: MutableState<Int>, pendingSeekMs: MutableState<Long>,
        context: Context, audioLangMode: MutableState<String>, audioLangCode: MutableState<String>,
        subLangMode: MutableState<String>, subLangCode: MutableState<String>,
        savedAudioTrack: MutableState<String?>, player: ExoPlayer, trackSelector: DefaultTrackSelector,
        sourcesFetchedOnce: MutableState<Boolean>, showSourcePicker: MutableState<Boolean>,
        playbackStatus: MutableState<PlaybackStatus>, statusDetail: MutableState<String?>,
        showSubSettings: MutableState<Boolean>
    ) {
        mode = 0
        this.setupStarted = setupStarted
        this.setupOnce = setupOnce
        this.setupReady = setupReady
        this.title = title
        this.contentId = contentId
        this.contentType = contentType
        this.headers = headers
        this.sourceIndex = sourceIndex
        this.pendingSeekMs = pendingSeekMs
        this.context = context
        this.audioLangMode = audioLangMode
        this.audioLangCode = audioLangCode
        this.subLangMode = subLangMode
        this.subLangCode = subLangCode
        this.savedAudioTrack = savedAudioTrack
        this.player = player
        this.trackSelector = trackSelector
        this.sourcesFetchedOnce = sourcesFetchedOnce
        this.showSourcePicker = showSourcePicker
        this.playbackStatus = playbackStatus
        this.statusDetail = statusDetail
        this.showSubSettings = showSubSettings
    }

    /**
     * setupReady comes after headers here, which separates this signature from the first one and
     * gives mode 1.
     */
    constructor(
        setupStarted: MutableState<Boolean>, setupOnce: MutableState<Boolean>, title: String,
        contentId: Int, contentType: String, headers: Set<*>,
        setupReady: MutableState<Boolean>, sourceIndex: MutableState<Int>, pendingSeekMs: MutableState<Long>,
        context: Context, audioLangMode: MutableState<String>, audioLangCode: MutableState<String>,
        subLangMode: MutableState<String>, subLangCode: MutableState<String>,
        savedAudioTrack: MutableState<String?>, player: ExoPlayer, trackSelector: DefaultTrackSelector,
        sourcesFetchedOnce: MutableState<Boolean>, showSourcePicker: MutableState<Boolean>,
        playbackStatus: MutableState<PlaybackStatus>, statusDetail: MutableState<String?>,
        showSubSettings: MutableState<Boolean>
    ) {
        mode = 1
        this.setupStarted = setupStarted
        this.setupOnce = setupOnce
        this.title = title
        this.contentId = contentId
        this.contentType = contentType
        this.headers = headers
        this.setupReady = setupReady
        this.sourceIndex = sourceIndex
        this.pendingSeekMs = pendingSeekMs
        this.context = context
        this.audioLangMode = audioLangMode
        this.audioLangCode = audioLangCode
        this.subLangMode = subLangMode
        this.subLangCode = subLangCode
        this.savedAudioTrack = savedAudioTrack
        this.player = player
        this.trackSelector = trackSelector
        this.sourcesFetchedOnce = sourcesFetchedOnce
        this.showSourcePicker = showSourcePicker
        this.playbackStatus = playbackStatus
        this.statusDetail = statusDetail
        this.showSubSettings = showSubSettings
    }

    /**
     * It returns as soon as the coroutine is launched, and each call creates its own MainScope, so
     * the work runs on the main dispatcher.
     */
    override operator fun invoke() {
        when (mode) {
            // This branch only reads setupStarted and never sets it, so it launches again on every
            // call until something else sets the flag.
            0 -> { if (!setupStarted.value) run { MainScope().launch { PlayerSetupTask(setupOnce, setupReady, title, contentId, contentType, headers, setupStarted, sourceIndex, pendingSeekMs, context, audioLangMode, audioLangCode, subLangMode, subLangCode, savedAudioTrack, player, trackSelector, sourcesFetchedOnce, showSourcePicker, playbackStatus, statusDetail, showSubSettings) } } }
            else ->
            MainScope().launch {
                // The arguments follow the mode-1 constructor's order. The launcher itself is
                // passed to the resulting object, so that object gets the same launcher and state.
                PlaybackInitializer(
                    setupStarted, setupOnce, title,
                    contentId, contentType, headers,
                    setupReady, sourceIndex, pendingSeekMs,
                    context, audioLangMode, audioLangCode,
                    subLangMode, subLangCode,
                    savedAudioTrack, player, trackSelector,
                    sourcesFetchedOnce, showSourcePicker,
                    playbackStatus, statusDetail,
                    showSubSettings
                )(this)
            }
        }
    }
}
