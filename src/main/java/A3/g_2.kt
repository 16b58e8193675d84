package A3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.home.feed.HomeRowsLoader
import com.solbetra.app.ui.home.HomeViewModel
import kotlinx.coroutines.launch

/**
 * Lifecycle observer of the home screen (kind 4, [target] its HomeViewModel): each time the screen
 * resumes, as when the player closes, the continue-watching row is read again.
 */
class g_2(
    private val kind: Int,
    private val target: Any?,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            val viewModel = target as HomeViewModel
            viewModel.viewModelScope.launch { HomeRowsLoader(viewModel).load() }
        }
    }
}
