/*
 * Builds the screen body that receives a scaffold's inner padding. invoke pads a NavHost by that
 * padding and passes every constructor value unchanged into an AppNavGraph, so the graph's routes
 * share one state holder, controller, view model, callbacks, texts, repository and coroutine
 * scope.
 */
package app.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.api.DetailRepository
import com.solbetra.app.ui.auth.AuthViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Content that receives the scaffold's inner padding and hosts the app's navigation graph.
 */
internal class AppContent(
    private val stateHolder: MutableState<*>,
    private val navController: NavHostController,
    private val authViewModel: AuthViewModel,
    private val onLogout: () -> Unit,
    private val onLogin: () -> Unit,
    private val primaryText: String,
    private val secondaryText: String,
    private val userName: String,
    private val repository: DetailRepository,
    private val coroutineScope: CoroutineScope,
) {

    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        val modifier = Modifier.padding(innerPadding)
        // Navigation starts at "home", so that string must stay one of the routes AppNavGraph
        // registers.
        NavHost(
            navController = navController,
            startDestination = "home",
            modifier = modifier,
            builder = AppNavGraph(
                stateHolder,
                navController,
                authViewModel,
                onLogout,
                onLogin,
                primaryText,
                secondaryText,
                userName,
                repository,
                coroutineScope,
            ),
        )
    }
}
