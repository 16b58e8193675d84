/*
 * Renders LiveTvScreen with the stored view model, navigation handler and back callback whenever
 * Compose calls this lambda. It sends changedFlags with bit 1 set through updateChangedFlags.
 */
package app.live

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.solbetra.app.ui.livetv.LiveTvViewModel

class ScreenContentLambda(
    val viewModel: LiveTvViewModel,
    val onChannelSelected: NavigationHandler,
    val onBack: () -> Unit,
    val changedFlags: Int,
    val screenMode: Int
) : (Composer, Int) -> Unit {

    /**
     * p1 and the flags are passed by position after the named arguments, filling LiveTvScreen's
     * Composer and changed-flags parameters.
     */
    override fun invoke(p1: Composer, p2: Int) {
        when (screenMode) {
            0 -> {
                LiveTvScreen(
                    viewModel = viewModel,
                    onChannelSelected = onChannelSelected,
                    onBack = onBack,
                    p1,
                    updateChangedFlags(changedFlags or 1)
                )
            }

            else -> {
                LiveTvScreen(
                    viewModel = viewModel,
                    onChannelSelected = onChannelSelected,
                    onBack = onBack,
                    p1,
                    updateChangedFlags(changedFlags or 1)
                )
            }
        }
    }
}
