/*
 * Holds every argument of PlayerUtils.downloadSubtitle so the call can be made later from a
 * coroutine. SubtitleDownloadLauncher builds an instance and launches it.
 */
package app.player2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.solbetra.app.network.SubtitleSearchItem

/**
 * The ten nullable states, the subtitle item and the language are all forwarded unchanged, nulls
 * included.
 */
class SubtitleDownloadCoroutine(
    private val position: Int,
    private val stateA: MutableState<Any?>?,
    private val stateB: MutableState<Any?>?,
    private val stateC: MutableState<Any?>?,
    private val stateD: MutableState<Any?>?,
    private val stateE: MutableState<Any?>?,
    private val stateF: MutableState<Any?>?,
    private val stateG: MutableState<Any?>?,
    private val stateH: MutableState<Any?>?,
    private val stateI: MutableState<Any?>?,
    private val stateJ: MutableState<Any?>?,
    private val context: Context,
    private val trackSelector: DefaultTrackSelector,
    private val subtitleItem: SubtitleSearchItem?,
    private val subtitleLanguage: String?,
) {
    /**
     * This is a suspending function, so it runs only inside a coroutine, and it completes when
     * downloadSubtitle returns.
     */
    suspend fun invoke(): Unit {
        // Named arguments keep the ten same-typed states from being swapped, because a mismatch
        // would still compile.
        PlayerUtils.downloadSubtitle(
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
    }
}
