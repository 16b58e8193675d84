/*
 * Starts the app as a VIP user whose lock is already claimed by another phone, then checks the
 * dialog that offers to move VIP here. The order-0 rule runs before the activity starts: it signs
 * in, marks VIP status and claims the lock through holdsTheLock. holdsTheLock posts to
 * api/device-lock with the user's bearer token and reads the locked flag of the reply.
 */
package app.navigation

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import app.StubBackend
import app.api.AuthSessionStore
import app.browse.awaitNode
import app.network.ApiClients
import app.start.AppStartRule
import app.start.tap
import app.start.vipStatusSaysVip
import com.solbetra.app.MainActivity
import com.solbetra.app.SolbetraApp
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The one-phone VIP lock, from the app's start: the account's VIP is in use on another phone. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SolbetraApp::class, qualifiers = "w411dp-h2000dp")
class VipDeviceLockTest {

    private lateinit var user: AuthSessionStore

    @get:Rule(order = 0)
    val signedIn = AppStartRule {
        // nanoTime makes the address new on every run, so no lock from an earlier test carries
        // over.
        user = StubBackend.signIn("trava${System.nanoTime()}@mail.example")
        vipStatusSaysVip()
        holdsTheLock("Outro Celular", claim = true)
    }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /** Asks the stand-in's api/device-lock as [device] would; true when that phone holds the account's VIP. */
    private fun holdsTheLock(device: String, claim: Boolean): Boolean {
        val body = JSONObject().put("device", device).put("claim", claim).toString().toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url(ApiClients.apiBaseUrl + "api/device-lock")
            .header("Authorization", "Bearer " + user.getAccessToken()).post(body).build()
        // A locked value of true means the asking device does not hold the lock, so the result is
        // its negation.
        return OkHttpClient().newCall(request).execute().use { !JSONObject(it.body!!.string()).getBoolean("locked") }
    }

    @Test
    fun theDialogShowsAndUsarNesteAparelhoMovesTheVipHere() {
        rule.awaitNode(hasText("Sua conta VIP está em uso em outro celular", substring = true))
        rule.tap("Usar neste aparelho")
        rule.awaitNode(hasText("Usar neste aparelho"), present = false)
        // Asked without claiming, the other phone no longer holds the lock.
        assertFalse(holdsTheLock("Outro Celular", claim = false))
    }
}
