/*
 * Starts the whole app signed in as a fresh user and records an episode as played to 920 of 1000
 * s. It then opens the series from home and picks season 2. The season shows one watched episode,
 * and scrolling the list that holds that count must reach a node described "Visto".
 */
package app.ui.detail

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performScrollToNode
import app.StubBackend
import app.api.AuthSessionStore
import app.api.WatchProgressRepository
import app.browse.awaitNode
import app.start.AppStartRule
import app.start.tap
import com.solbetra.app.MainActivity
import com.solbetra.app.SolbetraApp
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An episode played to its end shows as "Visto" on its series' detail, from the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SolbetraApp::class, qualifiers = "w411dp-h2000dp")
class WatchedEpisodeTest {

    private lateinit var user: AuthSessionStore

    /**
     * Order 0 signs in before the activity launches under order 1; the nanoTime suffix gives each
     * run a user without earlier progress.
     */
    @get:Rule(order = 0)
    val signedIn = AppStartRule { user = StubBackend.signIn("visto${System.nanoTime()}@mail.example") }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun anEpisodePlayedToItsEndShowsAsWatched() {
        rule.awaitNode(hasText("Em alta"))
        // As the player records it at the end of episode 2 of season 2 of Pensão Central.
        runBlocking {
            // Recorded after home has loaded but before the series is opened, so the detail reads
            // it fresh.
            WatchProgressRepository().recordWatchProgress(user.getAccessToken(), user.getUserId(), 204, "tv", 2, 2, "Pensão Central", "/p204.jpg", 920, 1000)
        }
        rule.tap("Pensão Central")
        rule.tap("Temporada 2")
        rule.awaitNode(hasText("1 vistos", substring = true))
        rule.onNode(hasScrollToNodeAction() and hasAnyDescendant(hasText("1 vistos", substring = true)))
            .performScrollToNode(hasContentDescription("Visto"))
    }
}
