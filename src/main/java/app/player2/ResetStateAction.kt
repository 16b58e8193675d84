/*
 * A zero-argument action whose kind chooses between two resets over four shared state holders.
 */
package app.player2

import androidx.compose.runtime.MutableState

class ResetStateAction(
    private val visibleState: MutableState<Any?>,
    private val stateC: MutableState<Any?>,
    private val stateD: MutableState<Any?>,
    private val positionState: MutableState<Any?>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // Kind 0 resets the status to NONE and raises the flags. Any other kind packs season and
        // episode into one number, season * 10000 + episode. For example, season 2 episode 5 gives
        // 20005.
        if (kind == 0) { visibleState.value = true; PictureInPictureHelper.setVisibleFlag(stateC, false); stateD.value = PlaybackStatus.NONE; positionState.value = true }
        else { PictureInPictureHelper.setActiveFlag(visibleState, false); positionState.value = PictureInPictureHelper.readSeason(stateC) * 10000 + PictureInPictureHelper.readEpisode(stateD) }
    }
}
