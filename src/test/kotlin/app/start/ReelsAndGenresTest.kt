package app.start

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import app.StubBackend
import app.browse.awaitNode
import com.solbetra.app.MainActivity
import com.solbetra.app.SolbetraApp
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Reels tab and the genres page, reached from the app's start as a user reaches them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SolbetraApp::class, qualifiers = "w411dp-h2000dp")
class ReelsAndGenresTest {

    @get:Rule(order = 0)
    val signedIn = AppStartRule {
        // Pages of two titles, so that a genre of the small catalogue spans pages.
        System.setProperty("stubserver.pageSize", "2")
        StubBackend.signIn("abas${System.nanoTime()}@mail.example")
    }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun theReelsTabOpensTheFeed() {
        rule.awaitNode(hasText("Em alta"))
        rule.tap("Reels")
        rule.awaitNode(hasText("Café às Sete"))
        rule.awaitNode(hasText("Turno da Noite"))
    }

    @Test
    fun exploreLeadsToTheGenresAndAGenreGridLoadsItsNextPageAtItsEnd() {
        rule.awaitNode(hasText("Em alta"))
        rule.tap("Buscar")
        rule.tap("Gêneros")
        rule.tap("Mistério")
        // Mistério's first page holds its two most popular movies; its third comes on page 2, asked for as the grid's end shows.
        rule.awaitNode(hasText("O Farol: Maré Alta"))
        rule.awaitNode(hasText("A Casa no Fim da Rua"))
    }
}
