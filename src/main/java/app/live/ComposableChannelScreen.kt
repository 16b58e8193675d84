/*
 * Holds a channel card's arguments and passes them to ChannelCard when Compose calls it with a
 * Composer. The stored changedFlags are sent with bit 1 set, through updateChangedFlags.
 */
package app.live

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.solbetra.app.network.LiveChannel

class ComposableChannelScreen(
    val channel: LiveChannel,
    val fullscreen: Boolean,
    val muted: Boolean,
    val streamUrl: String?,
    val controlsVisible: Boolean,
    val title: String,
    val onPlay: ChannelActionLambda,
    val onStop: ChannelActionLambda,
    val onRetry: ChannelSelectLambda,
    val changedFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        ChannelCard(
            channel,
            fullscreen,
            muted,
            streamUrl,
            controlsVisible,
            title,
            onPlay,
            onStop,
            onRetry,
            p1,
            updateChangedFlags(changedFlags or 1)
        )
    }
}
