/*
 * Turns a subtitle download into a plain () -> Unit callback. Each call starts a new coroutine on
 * a main scope, and that coroutine runs SubtitleDownloadCoroutine with the stored arguments.
 */
package app.player2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.solbetra.app.network.SubtitleSearchItem
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The parameter order differs from SubtitleDownloadCoroutine's, with context between stateG and
 * stateH, so callers must follow this order.
 */
class SubtitleDownloadLauncher(
    val subtitleItem: SubtitleSearchItem?,
    val subtitleLanguage: String?,
    val position: Int,
    val trackSelector: DefaultTrackSelector,
    val stateA: MutableState<Any?>?,
    val stateB: MutableState<Any?>?,
    val stateC: MutableState<Any?>?,
    val stateD: MutableState<Any?>?,
    val stateE: MutableState<Any?>?,
    val stateF: MutableState<Any?>?,
    val stateG: MutableState<Any?>?,
    val context: Context,
    val stateH: MutableState<Any?>?,
    val stateI: MutableState<Any?>?,
    val stateJ: MutableState<Any?>?,
) : () -> Unit {
    override operator fun invoke() {
        // A new scope is made on every call, so repeated calls start independent downloads that
        // can run at the same time.
        val scope = MainScope()
        val task = SubtitleDownloadCoroutine(
            position = position,
            stateA = stateA,
            stateB = stateB,
            stateC = stateC,
            stateD = stateD,
            stateE = stateE,
            stateF = stateF,
            stateG = stateG,
            stateH = stateH,
            stateI = stateI,
            stateJ = stateJ,
            context = context,
            trackSelector = trackSelector,
            subtitleItem = subtitleItem,
            subtitleLanguage = subtitleLanguage
        )
        // invoke returns at once; completion is neither awaited nor reported here.
        scope.launch { task.invoke() }
    }
}
