/*
 * Maps a fixed tab index to a LiveTab and passes it to the view model's selectTab. For example, 0
 * gives CHANNELS, 1 gives FAVORITES, and any other value, including negatives, gives RECENT.
 */
package app.live

import com.solbetra.app.ui.livetv.LiveTvViewModel

class TabSelectLambda(
    val viewModel: LiveTvViewModel,
    val tabIndex: Int
) : () -> Unit {
    override fun invoke() {
        when (tabIndex) {
            0 -> {
                val tab = LiveTab.CHANNELS
                viewModel.selectTab(tab)
            }

            1 -> {
                val tab = LiveTab.FAVORITES
                viewModel.selectTab(tab)
            }

            else -> {
                val tab = LiveTab.RECENT
                viewModel.selectTab(tab)
            }
        }
    }
}
