/*
 * Checks NoticeCenter and NoticeDialog against the stub backend in one flow. refresh fetches a
 * notice, and performAction clears it and publishes a deep link to its title. A second refresh
 * offers a different notice, and the dialog closed with "Fechar" stays closed after a saved-state
 * restore.
 */
package app.api

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.StateRestorationTester
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.StubBackend
import app.browse.awaitNode
import app.navigation.NoticeDialog
import app.notify.DeepLinkIntents
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NoticeCenterTest {

    @get:Rule
    val rule = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun aNoticeFromTheServerIsShownOnceAndItsActionOpensTheLinkedTitle() {
        StubBackend.start()
        runBlocking { NoticeCenter.refresh(context) }
        // The !! makes the test fail right here if refresh found no notice.
        val notice = NoticeCenter.current.value!!
        assertEquals("Nova temporada de Pensão Central", notice.title)

        runBlocking { NoticeCenter.performAction(notice) }
        assertNull(NoticeCenter.current.value)
        val target = DeepLinkIntents.deepLinkFlow.value!!
        // The target is compared as a pair, so the id and the media type are checked together.
        assertEquals(204 to "tv", target.tmdbId to target.mediaType)

        // The next start offers another notice, never this one again.
        runBlocking { NoticeCenter.refresh(context) }
        // assertNotEquals also passes when no notice comes back at all, since the id is then null.
        assertNotEquals(notice.id, NoticeCenter.current.value?.id)

        // The dialog offers the last one; closed with "Fechar", it doesn't come back when the screen is rebuilt.
        val screen = StateRestorationTester(rule)
        // StateRestorationTester sets the content itself, so that its later restore can rebuild
        // the dialog from saved state.
        screen.setContent { NoticeDialog() }
        rule.awaitNode(hasText("Bem-vindo ao servidor de testes"))
        // Auto-advancing the main clock lets time-based work after the click run without stepping
        // the clock by hand.
        rule.mainClock.autoAdvance = true
        rule.onNodeWithText("Fechar").performClick()
        // The composition is rebuilt from saved instance state, as after an activity recreation,
        // and the dialog must remember that it was closed.
        screen.emulateSavedInstanceStateRestore()
        rule.waitForIdle()
        rule.onNodeWithText("Bem-vindo ao servidor de testes").assertDoesNotExist()
    }
}
