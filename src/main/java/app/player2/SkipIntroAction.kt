/*
 * Click handler that jumps the player past an intro. It seeks to the known intro end, or to 85
 * seconds past the current position when none is known, records the target and kind in state, and
 * then hides the prompt through PlayerUtils.dismiss. Only in the fallback case does it save an
 * estimated intro range for index via PlayerUtils.saveSegment.
 */
package app.player2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import kotlin.jvm.internal.Lambda

class SkipIntroAction(
    val kind: Int,
    val context: Context,
    val index: Int,
    val player: ExoPlayer,
    val introState: MutableState<IntroTimes?>,
    val endPositionState: MutableState<Long>,
    val indexState: MutableState<Int?>,
    val visibleState: MutableState<Boolean?>,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // Player errors are swallowed here: a failed position read counts as 0, so the fallback
        // then seeks to 85000.
        val currentPositionMs = try {
            val p = player
            p.currentPosition
        } catch (e: Throwable) {
            0L
        }
        val target = introState.value
        val endMs = target?.introEndMs ?: 0L
        // Example: with no intro times and a position of 30000, the target is 115000 and
        // "20000,115000" is saved; at 5000 the start clamps to 0, giving "0,90000".
        val resolvedEndMs = if (target != null && endMs > 0L) endMs else currentPositionMs + 85_000L
        try {
            val p = player
            p.seekTo(resolvedEndMs)
        } catch (e: Throwable) {
        }
        endPositionState.value = resolvedEndMs
        indexState.value = kind
        // This matches exactly the cases where the fallback target was used, so known intro times
        // are never overwritten.
        if ((target == null || target.introEndMs <= 0L)) {
            val rangeString = "${(currentPositionMs - 10_000L).coerceAtLeast(0L)},$resolvedEndMs"
            PlayerUtils.saveSegment(context, index, "intro", rangeString)
        }
        PlayerUtils.dismiss(visibleState)
    }
}
