package app.live

import androidx.compose.runtime.Composable
import com.solbetra.app.network.LiveChannel

/** Shows the channel card for [channel] at the given [scale]. */
@Composable
internal fun ChannelCardContent(channel: LiveChannel, scale: Float) {
    // Forwards channel and scale to ChannelCard unchanged.
    ChannelCard(channel, scale)
}
