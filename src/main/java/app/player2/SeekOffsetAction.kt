/*
 * Moves the stored seek offset by 500 ms through PlayerUtils.applySeekOffset, starting from
 * getSeekOffset on totalSeekOffsetMs, so 1000 becomes 500 for direction 0 and 1500 otherwise.
 */
package app.player2

import android.content.Context
import androidx.compose.runtime.MutableState

class SeekOffsetAction(
    val totalSeekOffsetMs: MutableState<Long>,
    val context: Context,
    val index: Int,
    val seekOffsetMs: MutableState<Long>,
    val pendingSkipBack: MutableState<Boolean>,
    val direction: Int,
) : Function0<Unit> {
    // Direction 0 moves the offset back by half a second, any other value forward
    override fun invoke() { when (direction) {
        // No clamping happens here; any bounds are left to applySeekOffset.
        0 -> PlayerUtils.applySeekOffset(context, index, totalSeekOffsetMs, seekOffsetMs, pendingSkipBack, PlayerUtils.getSeekOffset(totalSeekOffsetMs) - 500L)
        else -> PlayerUtils.applySeekOffset(context, index, totalSeekOffsetMs, seekOffsetMs, pendingSkipBack, PlayerUtils.getSeekOffset(totalSeekOffsetMs) + 500L)
    } }
}
