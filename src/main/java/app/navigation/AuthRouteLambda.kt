package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import app.announcement.AuthScreen
import app.announcement.ViewModelFactory
import app.api.DetailRepository
import app.home.feed.HomeContent
import app.lambda.DispatchLambda
import app.lambdas.ContentSlot
import app.player.PlayerLambda
import app.ui.home.NavigationHandler
import com.solbetra.app.ui.auth.AuthViewModel
import com.solbetra.app.ui.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Content of the auth route (mode 0) or the home route (mode 1) of the navigation graph.
 *
 * @param mode Route mode selector.
 * @param target Auth view model (mode 0) or coroutine scope (mode 1).
 * @param email Email passed to the auth screen; on the home route it also enables the extra callback.
 * @param password Password passed along with [email].
 * @param first Success callback (mode 0) or shared UI state (mode 1).
 * @param second Failure callback (mode 0) or repository (mode 1).
 * @param navController The navigation controller.
 */
class AuthRouteLambda private constructor(
    private val mode: Int,
    private val target: Any?,
    private val email: String?,
    private val password: String?,
    private val first: Any?,
    private val second: Any?,
    private val navController: NavHostController
) {
    /**
     * Auth route constructor. The private constructor means only these two constructors set mode,
     * so the casts in invoke always match the stored types.
     */
    constructor(
        model: AuthViewModel,
        email: String?,
        password: String?,
        onSuccess: () -> Unit,
        onFailure: () -> Unit,
        navController: NavHostController
    ) : this(0, model, email, password, onSuccess, onFailure, navController)

    /**
     * The arguments are stored in a different order here: the scope goes in target, the state in
     * first and the repository in second. invoke relies on that order for its casts.
     */
    constructor(
        email: String?,
        password: String?,
        navController: NavHostController,
        scope: CoroutineScope,
        state: MutableState<*>,
        model: DetailRepository
    ) : this(1, scope, email, password, state, model, navController)

    /**
     * Shows the screen of the current mode.
     *
     * @param scope Animated content scope of the destination.
     * @param backStackEntry Back stack entry of the destination.
     * @throws IllegalStateException on the home route if no ViewModelStoreOwner is provided.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: Any, backStackEntry: Any) {
        when (mode) {
            0 -> {
                // The casts only hold for an instance made by the auth constructor. A mismatched
                // type would throw ClassCastException.
                AuthScreen(
                    target as AuthViewModel,
                    email,
                    password,
                    first as () -> Unit,
                    ContentSlot(navController, 4),
                    DetailRouteNavigator(navController, 3),
                    second as () -> Unit,
                    ContentSlot(navController, 5),
                    ContentSlot(navController, 6)
                )
            }

            else -> {
                // Keyed on email and password, so a new provider is made only when one of them
                // changes.
                val provider = remember(email, password) { app.navigation.ViewModelFactory(email, password, 0) }
                // The factory is only used when no HomeViewModel exists yet in the owner's store.
                // Otherwise the existing instance is returned, even if the provider has changed.
                val viewModel: HomeViewModel = viewModel(factory = ViewModelFactory(1, provider))
                var content: ContentSlot? = null
                // The extra callback is passed only with an email. Without one, HomeContent gets
                // null.
                if (email != null) {
                    content = ContentSlot(navController, 1)
                }
                HomeContent(
                    viewModel,
                    DetailRouteNavigator(navController, 0),
                    PlayerLambda(target as CoroutineScope, first as MutableState<*>, navController, second as DetailRepository, 8),
                    DispatchLambda(26, viewModel),
                    NavigationHandler(navController, 2),
                    content
                )
            }
        }
    }
}
