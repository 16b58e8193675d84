/*
 * Signs in through StubBackend, builds the AuthViewModel with DispatchLambda kind 13, and runs
 * ActionLambda kind 7 to sign out. The test checks that the session tokens and the saved VIP
 * expiry are gone, and that the auth step is Email both afterwards and inside the callback. That
 * shows the callback runs only after the step has changed.
 */
package app.lambda

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.StubBackend
import app.api.OtpAuthRepository
import app.api.VipState
import app.favorites.ActionLambda
import app.ui.auth.AuthStep
import com.solbetra.app.ui.auth.AuthViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The account page's actions, which live only in the merged classes. */
@RunWith(RobolectricTestRunner::class)
class AccountActionsTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun signOutClearsTheSessionAndTheVipExpiryAndReturnsToTheEmailStep() {
        val store = StubBackend.signIn("saida@mail.example")
        // Made as the merged class's view-model factory (kind 13) makes it.
        val viewModel = DispatchLambda(13, OtpAuthRepository(store))() as AuthViewModel
        assertEquals(AuthStep.Success, viewModel.uiState.value.step)
        VipState.prefs = context.getSharedPreferences("vip", Context.MODE_PRIVATE)
        // commit writes synchronously, so the expiry is stored before the action runs.
        VipState.prefs.edit().putLong("vip_until_ms", System.currentTimeMillis() + 60_000).commit()
        var stepSeenByCallback: AuthStep? = null

        ActionLambda(7, viewModel, { stepSeenByCallback = viewModel.uiState.value.step })()

        assertNull(store.getAccessToken())
        assertNull(store.getUserId())
        assertFalse(VipState.prefs.contains("vip_until_ms"))
        assertEquals(AuthStep.Email, viewModel.uiState.value.step)
        assertEquals(AuthStep.Email, stepSeenByCallback)
    }
}
