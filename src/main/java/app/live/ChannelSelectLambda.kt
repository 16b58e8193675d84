/*
 * Selects a channel in the view model, then stores its now and next titles in
 * PendingChannelHolder, then passes the channel to onSelected, in that order. The two public
 * constructors differ only in parameter order, and that order picks the mode. Mode 0 requires a
 * non-null channel, while the other mode does nothing for null. The titles are read from uiState
 * after selectChannel returns.
 */
package app.live

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.solbetra.app.network.LiveChannel
import com.solbetra.app.ui.livetv.LiveTvViewModel

class ChannelSelectLambda private constructor(
    val mode: Int,
    val channel: LiveChannel?,
    val viewModel: LiveTvViewModel,
    val onSelected: (Any?) -> Any?,
    val uiState: State<LiveTvUiState>
) : () -> Unit {

    /**
     * Putting the channel first selects mode 1, which skips a null channel.
     */
    constructor(
        channel: LiveChannel?,
        viewModel: LiveTvViewModel,
        onSelected: (Any?) -> Any?,
        uiState: MutableState<LiveTvUiState>
    ) : this(1, channel, viewModel, onSelected, uiState)

    /**
     * Putting the view model first selects mode 0, where a null channel throws
     * NullPointerException.
     */
    constructor(
        viewModel: LiveTvViewModel,
        channel: LiveChannel?,
        onSelected: (Any?) -> Any?,
        uiState: MutableState<LiveTvUiState>
    ) : this(0, channel, viewModel, onSelected, uiState)

    override fun invoke() {
        when (mode) {
            0 -> {
                val channel = channel!!
                viewModel.selectChannel(channel)
                val state = uiState.value
                // The now title stays null unless the state reports now-EPG data for the channel.
                // When it does, the channel's group label is used as the title.
                val nowTitle =
                    if (!state.hasNowEpg(channel)) null
                    else state.getGroupLabel(channel)

                val nextTitle = state.getNextTitle(channel)

                // Both titles are set before onSelected runs, so anything the callback starts sees
                // the values for this channel and not the previous one.
                PendingChannelHolder.now = nowTitle
                PendingChannelHolder.next = nextTitle
                onSelected(channel)
            }

            else -> {
                if (channel != null) {
                    viewModel.selectChannel(channel)
                    val state = uiState.value
                    val nowTitle =
                        if (!state.hasNowEpg(channel)) null
                        else state.getGroupLabel(channel)

                    val nextTitle = state.getNextTitle(channel)
                    PendingChannelHolder.now = nowTitle
                    PendingChannelHolder.next = nextTitle
                    onSelected(channel)
                }
            }
        }
    }
}
