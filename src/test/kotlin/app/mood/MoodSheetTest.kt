package app.mood

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import app.StubBackend
import app.start.AppStartRule
import app.start.signInAndPickBia
import app.start.tap
import app.api.FavoritesRepository
import app.network.ApiClients
import app.browse.awaitMain
import app.browse.awaitNode
import com.solbetra.app.MainActivity
import com.solbetra.app.SolbetraApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** "Não sei o que assistir" on home: a mood draws a title that can go to My List and be opened. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SolbetraApp::class, qualifiers = "w411dp-h2000dp")
class MoodSheetTest {

    @get:Rule(order = 0)
    val backend = AppStartRule { StubBackend.start() }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun aMoodDrawsAFreeTitleThatGoesToMyListAndOpens() {
        rule.signInAndPickBia("humor@mail.example")

        rule.tap("Não sei o que assistir")
        rule.awaitNode(hasText("Qual é o clima de hoje?"))
        rule.tap("Me emocionar")

        // Without VIP the draw comes from the free catalogue: of its films only "O Farol" (drama) fits.
        rule.awaitNode(hasText("O Farol"))
        // The draw shows its pick before it asks whether the pick is in My List, and its answer is written
        // last: wait until no request has been running for a second.
        var quiet = 0
        awaitMain { if (ApiClients.apiClient.dispatcher.runningCallsCount() == 0) quiet++ else quiet = 0; quiet > 15 }
        rule.tap("Minha Lista")
        rule.awaitNode(hasText("Na Minha Lista"))
        assertTrue(runBlocking { FavoritesRepository().isFavorite("", null, 101, "movie") })

        // "Assistir" hands the drawn title's id and type to home, which opens its page.
        rule.onAllNodes(hasText("Assistir") and hasClickAction()).onLast().performClick()
        rule.awaitNode(hasText("▶ Assistir"))
    }
}
