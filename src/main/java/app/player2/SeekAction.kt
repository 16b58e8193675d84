/*
 * A click action that seeks ten seconds back when kind is 0 and ten seconds forward for any other
 * kind, then registers an interaction on the control list.
 */
package app.player2

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

class SeekAction(
    private val player: ExoPlayer,
    private val stateC: MutableState<String>,
    private val stateD: MutableState<String>,
    private val stateE: MutableState<String>,
    private val stateF: MutableState<List<String>>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // The amount is in milliseconds, so -10000 means ten seconds back.
        val amount = if (kind == 0) -10000L else 10000L
        PictureInPictureHelper.seekBy(player, stateC, stateD, stateE, amount)
        PictureInPictureHelper.registerInteraction(stateF)
    }
}
