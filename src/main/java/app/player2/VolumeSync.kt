/*
 * Installs a drag gesture detector on the pointer scope, wiring separate handlers for drag start,
 * end, cancel and movement. It returns without detecting anything when gestures are blocked.
 */
package app.player2

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.ui.callbacks.StateToggleAction
import android.content.Context
import android.media.AudioManager
import kotlinx.coroutines.Job

@Suppress("UNCHECKED_CAST")
suspend fun VolumeSync(
    scope: PointerInputScope,
    gesturesBlockedState: MutableState<Boolean>,
    seasonIndex: Int,
    episodesState: MutableState<Any?>,
    loadingState: MutableState<Any?>,
    headerLabelState: MutableState<Number>,
    detectedIntroEndMs: MutableState<Number>,
    levelState: MutableState<Float>,
    context: Context,
    audioManager: AudioManager,
    maxVolume: Int,
) {
    if (gesturesBlockedState.value) return
    // The casts are unchecked, so the passed states must really hold a Job? and a String, or
    // reading them later fails with a ClassCastException.
    val introTask = GestureStartHandler(seasonIndex, episodesState as MutableState<Job?>, loadingState as MutableState<String>, headerLabelState, detectedIntroEndMs, levelState)
    val guideHandler = MenuActionHandler(6, episodesState, loadingState)
    val helpHandler = StateToggleAction(loadingState, 14)
    val bg = VolumeLevelIcon(scope, seasonIndex, context, headerLabelState, levelState, detectedIntroEndMs, audioManager, maxVolume)

    // This call suspends while gestures are being detected, so the function does not return until
    // the pointer input is cancelled.
    scope.detectDragGestures(
        onDragStart = introTask,
        onDragEnd = helpHandler as () -> Unit,
        onDragCancel = guideHandler,
        onDrag = bg,
    )
}
