/*
 * A suspending step that forwards all its arguments by name to PlayerUtils.setupPlayback and
 * returns when that call finishes. Its parameter order matches the mode-0 call in
 * PlayerSetupLauncher, with setupOnce first and setupStarted seventh.
 */
package app.player2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector

suspend fun PlayerSetupTask(
    setupOnce: MutableState<Boolean>, setupReady: MutableState<Boolean>, title: String,
    contentId: Int, contentType: String, headers: Set<*>,
    setupStarted: MutableState<Boolean>, sourceIndex: MutableState<Int>, pendingSeekMs: MutableState<Long>,
    context: Context, audioLangMode: MutableState<String>, audioLangCode: MutableState<String>,
    subLangMode: MutableState<String>, subLangCode: MutableState<String>,
    savedAudioTrack: MutableState<String?>, player: ExoPlayer, trackSelector: DefaultTrackSelector,
    sourcesFetchedOnce: MutableState<Boolean>, showSourcePicker: MutableState<Boolean>,
    playbackStatus: MutableState<PlaybackStatus>, statusDetail: MutableState<String?>,
    showSubSettings: MutableState<Boolean>
) {
    // Named arguments tie each state to the parameter of the same name, so a change to this
    // function's parameter order cannot swap two states of the same type.
    PlayerUtils.setupPlayback(setupOnce = setupOnce, setupReady = setupReady, title = title, contentId = contentId, contentType = contentType, headers = headers, setupStarted = setupStarted, sourceIndex = sourceIndex, pendingSeekMs = pendingSeekMs, context = context, audioLangMode = audioLangMode, audioLangCode = audioLangCode, subLangMode = subLangMode, subLangCode = subLangCode, savedAudioTrack = savedAudioTrack, player = player, trackSelector = trackSelector, sourcesFetchedOnce = sourcesFetchedOnce, showSourcePicker = showSourcePicker, playbackStatus = playbackStatus, statusDetail = statusDetail, showSubSettings = showSubSettings)
}
