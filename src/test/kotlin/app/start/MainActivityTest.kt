package app.start

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import app.StubBackend
import app.profile.ProfileStore
import org.junit.Assert.assertEquals
import com.solbetra.app.MainActivity
import com.solbetra.app.SolbetraApp
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The app as its users start it: SolbetraApp and MainActivity against the stand-in backend. Each step
 * prints the text the screen shows, so this class is also the start command of the README.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SolbetraApp::class, qualifiers = "w411dp-h2000dp")
class MainActivityTest {

    @get:Rule(order = 0)
    val backend = AppStartRule { StubBackend.start() }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /** Prints every text of the Compose tree, in tree order. */
    private fun show(step: String) {
        val texts = rule.onAllNodes(SemanticsMatcher("any node") { true }, useUnmergedTree = true).fetchSemanticsNodes()
            .flatMap { node ->
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                    listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)
            }
            .filter { it.isNotBlank() }
        println("== $step ==\n" + texts.joinToString(" | "))
    }

    @Test
    fun signInWithTheMailedCodePickAProfileAndSeeTheHomeRows() {
        rule.signInAndPickBia("inicio@mail.example", ::show)
        assertEquals("pb", ProfileStore.activeProfileFlow.value?.id)
        rule.onNodeWithContentDescription("Bia").assertExists()
    }
}
