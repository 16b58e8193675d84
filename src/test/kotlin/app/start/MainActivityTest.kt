package app.start

import android.content.Context
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import app.StubBackend
import app.browse.awaitNode
import app.profile.Profile
import app.profile.ProfileStore
import app.profile.ProfileUpserter
import com.solbetra.app.MainActivity
import com.solbetra.app.SolbetraApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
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
    val backend = object : ExternalResource() {
        override fun before() = StubBackend.start()
    }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private val previousHandler = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun stopWhatTheStartSetGoing() {
        WorkManager.getInstance(ApplicationProvider.getApplicationContext<Context>()).cancelAllWork()
        Thread.setDefaultUncaughtExceptionHandler(previousHandler)
    }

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

    private fun tap(text: String) {
        rule.awaitNode(hasText(text))
        rule.onAllNodes(hasText(text) and hasClickAction())[0].performClick()
    }

    @Test
    fun signInWithTheMailedCodePickAProfileAndSeeTheHomeRows() {
        val email = "inicio@mail.example"
        rule.awaitNode(hasText("Enviar código"))
        show("sign-in")

        // The account already keeps two profiles on the server, so the picker asks who is watching.
        val seed = StubBackend.signIn(email)
        ProfileStore.profilesFlow.value = listOf(Profile("pa", "Ana", "detetive", false, null), Profile("pb", "Bia", "detetive", false, null))
        runBlocking { ProfileUpserter(seed.getUserId()!!).upsert() }
        seed.prefs.edit().clear().commit()

        rule.onAllNodes(hasText("E-mail"))[0].performTextInput(email)
        tap("Enviar código")
        rule.awaitNode(hasText("E-mail"), present = false)
        show("code")
        rule.onNode(hasSetTextAction()).performTextInput(StubBackend.lastCode(email))
        tap("Entrar")

        rule.awaitNode(hasText("Quem está assistindo?"))
        show("profiles")
        tap("Bia")

        rule.awaitNode(hasText("Em alta"))
        show("home")
    }
}
