/*
 * Registers every destination of the app's navigation host on a NavGraphBuilder. Each route string
 * maps to a content lambda that, when composed, builds a route object from the values held here
 * and calls it with the animated content scope and the matched back stack entry. Routes with
 * placeholders declare their arguments through configurations held in NavSetupLambda. Every route
 * that takes the navController, texts or coroutine scope gets the same shared instances.
 */
package app.navigation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.api.DetailRepository
import app.routes.ScopedNavRoute
import com.solbetra.app.ui.auth.AuthViewModel
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope

/**
 * Extends Lambda with arity 1 and implements Function1, so an instance can be passed directly as
 * NavHost's builder block, which calls invoke with the builder.
 */
internal class AppNavGraph(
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
) : Lambda<Unit>(1), Function1<NavGraphBuilder, Unit> {

    override fun invoke(builder: NavGraphBuilder) {
        // "home" and "profile" both go through AuthRouteLambda but with different arguments: home
        // gets the coroutine scope, state holder and repository, while profile gets the view
        // model, user name and both auth callbacks.
        builder.composable(
            "home",
            content = { AuthRouteLambda(
                primaryText,
                secondaryText,
                navController,
                coroutineScope,
                stateHolder,
                repository,
            )(this, it) },
        )

        // ComposableRoute gets a distinct number, 0 through 9, for each of the ten routes it
        // serves. MediaRoute likewise gets 0, 1 and 2 across its three routes.
        builder.composable("search", content = { ComposableRoute(navController, 4)(this, it) })
        builder.composable("explore", content = { ComposableRoute(navController, 5)(this, it) })
        // Only "reels" goes through ScopedNavRoute, which also receives the coroutine scope.
        builder.composable("reels", content = { ScopedNavRoute(1, navController, coroutineScope)(this, it) })
        builder.composable("reelplayer", content = { ComposableRoute(navController, 6)(this, it) })
        builder.composable("livetv", content = { ComposableRoute(navController, 7)(this, it) })
        builder.composable("liveplayer", content = { ComposableRoute(navController, 8)(this, it) })
        builder.composable("genres", content = { ComposableRoute(navController, 9)(this, it) })

        // genreId and category are path segments and must be present for a match. name is a query
        // parameter, so genre_detail/12/movie still matches without it.
        builder.composable(
            route = "genre_detail/{genreId}/{category}?name={name}",
            arguments = listOf(
                navArgument("genreId", NavSetupLambda.navArgument28),
                navArgument("category", NavSetupLambda.navArgument1),
                navArgument("name", NavSetupLambda.navArgument2),
            ),
            content = { ComposableRoute(navController, 0)(this, it) },
        )

        builder.composable(
            "mylist",
            content = { MediaRoute(primaryText, secondaryText, navController, 0)(this, it) },
        )

        builder.composable(
            "profile",
            content = { AuthRouteLambda(
                authViewModel,
                primaryText,
                userName,
                onLogout,
                onLogin,
                navController,
            )(this, it) },
        )

        builder.composable("downloads", content = { ComposableRoute(navController, 1)(this, it) })

        // The id segment is required, so a bare "offlineplayer" matches no route.
        builder.composable(
            route = "offlineplayer/{id}",
            arguments = listOf(
                navArgument("id", NavSetupLambda.navArgument7),
            ),
            content = { MediaRoute(primaryText, secondaryText, navController, 1)(this, it) },
        )

        builder.composable("retro", content = { ComposableRoute(navController, 2)(this, it) })

        // tmdbId and mediaType are required path segments. season, episode and resume are query
        // parameters that a link such as detail/550/tv may leave out.
        builder.composable(
            "detail/{tmdbId}/{mediaType}?season={season}&episode={episode}&resume={resume}",
            arguments = listOf(
                navArgument("tmdbId", NavSetupLambda.navArgument8),
                navArgument("mediaType", NavSetupLambda.navArgument9),
                navArgument("season", NavSetupLambda.navArgument10),
                navArgument("episode", NavSetupLambda.navArgument11),
                navArgument("resume", NavSetupLambda.navArgument12),
            ),
            content = { RouteContentLambda(
                primaryText,
                secondaryText,
                userName,
                navController,
                0,
            )(this, it) },
        )

        builder.composable(
            route = "person/{personId}",
            arguments = listOf(
                navArgument("personId", NavSetupLambda.navArgument14),
            ),
            content = { ComposableRoute(navController, 3)(this, it) },
        )

        // All nine placeholders are path segments, so a link must supply every one in order. Each
        // value must have no unescaped slash, or it would spill into the next segment.
        builder.composable(
            "player/{encodedUrl}/{isDirect}/{tmdbId}/{mediaType}/{season}/{episode}/{encodedTitle}/{encodedPoster}/{resume}",
            arguments = listOf(
                navArgument("encodedUrl", NavSetupLambda.navArgument15),
                navArgument("isDirect", NavSetupLambda.navArgument16),
                navArgument("tmdbId", NavSetupLambda.navArgument17),
                navArgument("mediaType", NavSetupLambda.navArgument18),
                navArgument("season", NavSetupLambda.navArgument19),
                navArgument("episode", NavSetupLambda.navArgument20),
                navArgument("encodedTitle", NavSetupLambda.navArgument21),
                navArgument("encodedPoster", NavSetupLambda.navArgument22),
                navArgument("resume", NavSetupLambda.navArgument23),
            ),
            content = { MediaRoute(primaryText, secondaryText, navController, 2)(this, it) },
        )
    }
}
