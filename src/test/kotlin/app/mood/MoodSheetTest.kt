package app.mood

import android.content.Context
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import app.StubBackend
import app.api.FavoritesRepository
import app.network.ApiClients
import app.browse.awaitMain
import app.browse.awaitNode
import app.profile.Profile
import app.profile.ProfileStore
import app.profile.ProfileUpserter
import com.solbetra.app.MainActivity
import com.solbetra.app.SolbetraApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** "Não sei o que assistir" on home: a mood draws a title that can go to My List. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SolbetraApp::class, qualifiers = "w411dp-h2000dp")
class MoodSheetTest {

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

    private fun tap(text: String) {
        rule.awaitNode(hasText(text))
        rule.onAllNodes(hasText(text) and hasClickAction())[0].performClick()
    }

    @Test
    fun aMoodDrawsAFreeTitleThatGoesToMyList() {
        val email = "humor@mail.example"
        rule.awaitNode(hasText("Enviar código"))
        val seed = StubBackend.signIn(email)
        ProfileStore.profilesFlow.value = listOf(Profile("pa", "Ana", "detetive", false, null), Profile("pb", "Bia", "detetive", false, null))
        runBlocking { ProfileUpserter(seed.getUserId()!!).upsert() }
        seed.prefs.edit().clear().commit()
        rule.onAllNodes(hasText("E-mail"))[0].performTextInput(email)
        tap("Enviar código")
        rule.awaitNode(hasText("E-mail"), present = false)
        rule.onNode(hasSetTextAction()).performTextInput(StubBackend.lastCode(email))
        tap("Entrar")
        tap("Bia")
        rule.awaitNode(hasText("Em alta"))

        tap("Não sei o que assistir")
        rule.awaitNode(hasText("Qual é o clima de hoje?"))
        tap("Me emocionar")

        // Without VIP the draw comes from the free catalogue: of its films only "O Farol" (drama) fits.
        rule.awaitNode(hasText("O Farol"))
        // The draw shows its pick before it asks whether the pick is in My List, and its answer is written
        // last: wait until no request has been running for a second.
        var quiet = 0
        awaitMain { if (ApiClients.apiClient.dispatcher.runningCallsCount() == 0) quiet++ else quiet = 0; quiet > 15 }
        tap("Minha Lista")
        rule.awaitNode(hasText("Na Minha Lista"))
        assertTrue(runBlocking { FavoritesRepository().isFavorite("", null, 101, "movie") })
    }
}
