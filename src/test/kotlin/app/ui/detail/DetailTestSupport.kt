/*
 * Shared setup for the detail tests: resetting stores to a signed-out start, seeding watch
 * progress on the server, hosting DetailScreen in a NavHost, and polling for text. showDetail
 * wires DetailScreen to the same NavController that the extra routes join, so a navigation from
 * the screen resolves to a caller's route. awaitText is the common wait: it idles the main looper,
 * where replies resume, and the compose rule until the text appears.
 */
package app.ui.detail

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.StubBackend
import app.api.AuthSessionStore
import app.api.WatchProgressRepository
import app.navigation.DetailRouteNavigator
import app.navigation.PlayerRouteBuilder
import app.profile.LocalDataStore
import app.profile.ProfileStore
import com.solbetra.app.ui.detail.DetailViewModel
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/** Signed out and without profiles: the stores the app's start opens, over the stand-in backend. */
fun signedOutWithoutProfiles() {
    val context = ApplicationProvider.getApplicationContext<Context>()
    // Points the local store at the app's profile preferences file before any screen reads it.
    LocalDataStore.prefs = context.getSharedPreferences("profile_local_data", Context.MODE_PRIVATE)
    ProfileStore.profilesFlow.value = emptyList()
    ProfileStore.activeProfileFlow.value = null
    StubBackend.start()
}

/** Signs [email] in with progress on season 2 of series 204: episode 1 at 300 of 1000 s, episode 2 at 920 (watched). */
fun signInWithSeriesProgress(email: String): AuthSessionStore {
    val user = StubBackend.signIn(email)
    // Blocks until both records are on the server, so a screen opened afterwards loads them.
    runBlocking {
        val progress = WatchProgressRepository()
        progress.recordWatchProgress(user.getAccessToken(), user.getUserId(), 204, "tv", 2, 1, "Pensão Central", "/p204.jpg", 300, 1000)
        progress.recordWatchProgress(user.getAccessToken(), user.getUserId(), 204, "tv", 2, 2, "Pensão Central", "/p204.jpg", 920, 1000)
    }
    return user
}

/** The detail route as RouteContentLambda builds it for [model], beside the [routes] it leads to. */
fun ComposeContentTestRule.showDetail(
    model: DetailViewModel,
    resume: Int = 0,
    userId: String? = null,
    onOpenPerson: (Int) -> Any? = {},
    routes: NavGraphBuilder.() -> Unit = {},
) {
    setContent {
        val nav = rememberNavController()
        // "detail" is the start destination, so the screen shows without navigating.
        NavHost(nav, "detail") {
            composable("detail") {
                DetailScreen(
                    model, resume, model.season, model.episode, PlayerRouteBuilder(model.mediaId, resume, nav, model.mediaType),
                    {}, {}, DetailRouteNavigator(nav, 6), userId, onOpenPerson,
                )
            }
            // Added to the same graph, so routes the screen navigates to resolve here.
            routes()
        }
    }
}

/** Runs the main looper until [text] is on screen. */
fun ComposeContentTestRule.awaitText(text: String) {
    val end = System.currentTimeMillis() + 20_000
    // Matches by substring, so part of a label, such as a count, is enough.
    while (onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isEmpty()) {
        // Fails after 20 s with the semantics tree in the message.
        check(System.currentTimeMillis() < end) { "no \"$text\" on screen: " + onRoot().printToString() }
        shadowOf(Looper.getMainLooper()).idle()
        waitForIdle()
        Thread.sleep(20)
    }
}
