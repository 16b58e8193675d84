/*
 * A click action that always clears the leg flag and, unless selection is locked, resets the
 * source indices, expands the panel and clears the pending value.
 */
package app.live

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class ResetSourceAction(
    val isSelectionLocked: Boolean,
    val group: LiveSourceGroup,
    val legState: MutableState<Boolean>,
    val firstIndex: MutableIntState,
    val defaultIndex: MutableIntState,
    val expandedState: MutableState<Boolean>,
    val pendingState: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        legState.value = false
        // When selection is locked, only the leg flag changes.
        if (!isSelectionLocked) {
            firstIndex.intValue = group.indices.first()
            defaultIndex.intValue = 0
            LiveStreamScreen.setStateValue(expandedState, true)
            pendingState.value = null
        }
    }
}
