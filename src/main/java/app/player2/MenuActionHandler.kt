package app.player2

import androidx.compose.runtime.MutableState
import app.live.LiveStreamScreen
import app.live.LiveViewMode
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The states are untyped, so each branch casts them to the type its kind expects. If a kind is
 * paired with the wrong states, the cast fails at runtime with ClassCastException. Kinds 0 to 4
 * each open one panel, kinds 5 and 9 cycle an enum, kind 6 restarts a job, and the other kinds set
 * or clear the two states directly.
 */
@Suppress("UNCHECKED_CAST")
class MenuActionHandler(
    private val kind: Int,
    private val menuState: MutableState<Any?>,
    private val visibleState: MutableState<Any?>,
) : () -> Unit {
    override fun invoke() {
        val m = menuState; val s = visibleState
        when (kind) {
            0 -> PictureInPictureHelper.openPanel(m, s, PlaybackStatus.MAIN)
            1 -> PictureInPictureHelper.openPanel(m, s, PlaybackStatus.EPISODES)
            2 -> PictureInPictureHelper.openPanel(m, s, PlaybackStatus.SUBTITLE)
            3 -> PictureInPictureHelper.openPanel(m, s, PlaybackStatus.AUDIO)
            4 -> PictureInPictureHelper.openPanel(m, s, PlaybackStatus.SPEED)
            // Advances to the next PlayerMode and wraps around at the end. For example, with three
            // entries, ordinal 2 becomes (2+1)%3 = 0.
            5 -> { val vs = PlayerMode.entries; m.value = vs[((m.value as PlayerMode).ordinal + 1) % vs.size]; PictureInPictureHelper.registerInteraction(s) }
            // Any previous job is cancelled before the new DelayClearCoroutine is launched, so
            // jobs started from here never overlap.
            6 -> { (m.value as Job?)?.cancel(null); m.value = MainScope().launch(block = DelayClearCoroutine(s as MutableState<Job?>)) }
            // Clears the first state if it is set, and otherwise sets the second state to true.
            7 -> { if (m.value != null) m.value = null else s.value = true }
            8 -> { m.value = false; s.value = null }
            9 -> { m.value = LiveViewMode.entries[((m.value as LiveViewMode).ordinal + 1) % LiveViewMode.entries.size]; LiveStreamScreen.setToggleValue(s, true) }
            10 -> { m.value = true; LiveStreamScreen.setToggleValue(s, true) }
            else -> { m.value = null; s.value = null }
        }
    }
}
