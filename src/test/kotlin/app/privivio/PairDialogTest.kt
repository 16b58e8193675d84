/*
 * Drives the TV pairing dialog end to end against StubBackend: a pair is created over plain HTTP
 * as a TV would, a deep link is handed to DeepLinkHandler, and PairDialog is then rendered and
 * clicked through. Outcomes that depend on a server reply are awaited by polling the semantics
 * tree while idling the main looper, because the replies reach the UI through main-thread work.
 */
package app.privivio

import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.StubBackend
import app.network.ApiClients
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PairDialogTest {

    @get:Rule
    val rule = createComposeRule()

    /** What the TV does: asks the backend for a new pairing (id and PIN). */
    private fun tvCreatesPair(): JSONObject {
        // apiBaseUrl is joined to the path without a separator, so it has to end with a slash.
        val conn = URL("${ApiClients.apiBaseUrl}api/tv-pair").openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json")
        conn.outputStream.use { it.write("{\"action\":\"create\"}".toByteArray()) }
        return JSONObject(conn.inputStream.bufferedReader().readText())
    }

    private fun awaitText(text: String) {
        val end = System.currentTimeMillis() + 10_000
        // Re-checks every 20 ms, idling the main looper each time so posted results reach the
        // composition; fails after 10 seconds.
        while (rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $text" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Before
    fun signIn() {
        ApiClients.sessionStore = StubBackend.signIn("tv.sala@mail.example")
    }

    @Test
    fun thePairingLinkConfirmsThePairOnTheServer() {
        val pairId = tvCreatesPair().getString("pairId")

        DeepLinkHandler.handleDeepLink(Uri.parse("tvportal://privivio?p=$pairId"))
        rule.setContent { PairDialog() }
        rule.onNodeWithText("Liberar a TV com a sua conta VIP?").assertExists()
        rule.onNodeWithText("Conectar").performClick()

        awaitText("Pronto! Em alguns segundos a TV entra sozinha.")
        rule.onNodeWithText("Fechar").performClick()
        rule.waitForIdle()
        // Closing the dialog has to clear the pairing state held by DeepLinkHandler.
        check(DeepLinkHandler.pairState.value == null)
    }

    @Test
    fun aLinkWithoutIdAsksForTheSixDigitPinAndShowsTheServersRefusal() {
        // The created pair's id is not used; with no p parameter the dialog only has the typed
        // code.
        tvCreatesPair()
        DeepLinkHandler.handleDeepLink(Uri.parse("tvportal://privivio"))
        rule.setContent { PairDialog() }

        rule.onNodeWithText("Conectar").assertIsNotEnabled()
        rule.onNode(hasSetTextAction()).performTextInput("12345")
        // Five characters keep Conectar disabled; the sixth enables it.
        rule.onNodeWithText("Conectar").assertIsNotEnabled()
        rule.onNode(hasSetTextAction()).performTextInput("x")
        rule.onNodeWithText("Conectar").assertIsEnabled().performClick()

        awaitText("Código não encontrado ou expirado")
    }
}
