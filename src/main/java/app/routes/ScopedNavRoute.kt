package app.routes

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.compose.ui.platform.Z_2
import com.solbetra.app.ui.reels.ReelsViewModel
import kotlinx.coroutines.CoroutineScope
import reels.ReelsScreen

/** Content of a route that needs the app's coroutine scope; kind 1 is the reels feed, whose tap is Z_2 kind 7. */
class ScopedNavRoute(val kind: Int, val navController: NavController, val scope: CoroutineScope) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val viewModel: ReelsViewModel = viewModel()
        ReelsScreen(viewModel) { story -> Z_2(7, navController, scope)(story) }
    }
}
