/*
 * Drives the sign-in screen end to end through its real view model and repository against
 * StubBackend. openScreen starts the backend, wipes the stored session and composes AuthScreen,
 * whose success callback flips the authenticated flag. askForCode types an address, requests a
 * code and waits for the code step. The test then enters either the code StubBackend last issued
 * for that address or a different one. Network answers resume on the main looper, so every wait
 * idles it by hand.
 */
package app.ui.auth

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.StubBackend
import app.api.AuthSessionStore
import app.api.OtpAuthRepository
import com.solbetra.app.ui.auth.AuthViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The sign-in screen as the app's root hosts it: AuthScreen with an AuthViewModel over OtpAuthRepository. */
@RunWith(RobolectricTestRunner::class)
class AuthScreenTest {

    @get:Rule
    val rule = createComposeRule()

    /**
     * Set only by AuthScreen's success callback; JUnit builds a fresh instance per test, so it
     * starts false in each.
     */
    private var authenticated = false

    private fun openScreen(): Pair<AuthViewModel, AuthSessionStore> {
        StubBackend.start()
        val store = AuthSessionStore(ApplicationProvider.getApplicationContext<Context>())
        // Clears any session a previous test left, so a refused code leaves the access token null
        // rather than an old one.
        store.prefs.edit().clear().commit()
        val viewModel = AuthViewModel(OtpAuthRepository(store))
        rule.setContent { AuthScreen(viewModel) { authenticated = true } }
        return viewModel to store
    }

    /** Runs the main looper while the network answers come back to it. */
    private fun awaitMain(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            rule.waitForIdle()
            Thread.sleep(20)
        }
        // A last idle after the condition holds lets the screen recompose from the new state
        // before the caller queries nodes.
        rule.waitForIdle()
    }

    private fun askForCode(viewModel: AuthViewModel, email: String) {
        rule.onNodeWithText("E-mail").performTextInput(email)
        rule.onNodeWithText("Enviar código").performClick()
        awaitMain { viewModel.uiState.value.step == AuthStep.Code }
        rule.waitForIdle()
    }

    @Test
    fun theMailedCodeSignsIn() {
        val (viewModel, store) = openScreen()
        askForCode(viewModel, "bia@mail.example")

        // onNode needs exactly one editable node, so at the code step the code field must be the
        // only one.
        rule.onNode(hasSetTextAction()).performTextInput(StubBackend.lastCode("bia@mail.example"))
        rule.onNodeWithText("Entrar").performClick()

        awaitMain { authenticated }
        assertEquals("bia@mail.example", store.prefs.getString("email", null))
    }

    @Test
    fun aWrongCodeIsRefused() {
        val (viewModel, store) = openScreen()
        askForCode(viewModel, "caio@mail.example")
        // Builds a code one above the real one, wrapped and re-padded to six digits: 000042 gives
        // 000043, and 999999 gives 000000.
        val wrong = ((StubBackend.lastCode("caio@mail.example").toInt() + 1) % 1_000_000).toString().padStart(6, '0')

        rule.onNode(hasSetTextAction()).performTextInput(wrong)
        rule.onNodeWithText("Entrar").performClick()

        awaitMain { viewModel.uiState.value.errorMessage != null }
        rule.onNodeWithText("Código inválido ou expirado.").assertExists()
        assertEquals(AuthStep.Code, viewModel.uiState.value.step)
        assertFalse(authenticated)
        assertNull(store.getAccessToken())
    }
}
