/*
 * Runs ReferralCleaner for a signed-in user who has a referral code waiting in the sfv_referral
 * preferences. It checks that the code is removed and the outcome is shown in a toast. signIn also
 * sets ApiClients.sessionStore, so ReferralService calls act as whoever signed in last.
 */
package app.navigation

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.StubBackend
import app.api.ReferralService
import app.network.ApiClients
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ReferralCleanerTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val referral = context.getSharedPreferences("sfv_referral", Context.MODE_PRIVATE)

    private fun signIn(email: String) = StubBackend.signIn(email).also { ApiClients.sessionStore = it }

    @Test
    fun thePendingCodeIsAppliedOnceSignedInAndCleared() {
        signIn("quem.indica@mail.example")
        // The code belongs to the first user; the second user then signs in and holds it as
        // pending.
        val code = runBlocking { ReferralService.fetchReferralInfo() }!!.code
        val userId = signIn("indicado@mail.example").getUserId()
        referral.edit().putString("pending", code).commit()

        runBlocking { ReferralCleaner(userId, context).run() }

        assertNull(referral.getString("pending", null))
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Código aplicado!"))
        // Read as the second user, who is the one signed in at this point.
        assertEquals(code, runBlocking { ReferralService.fetchReferralInfo() }!!.usedCode)
    }

    @Test
    fun aRefusedCodeIsDroppedWithTheServersReason() {
        // The user's own code is refused, and the toast shows the server's message.
        val own = signIn("sozinho@mail.example")
        val code = runBlocking { ReferralService.fetchReferralInfo() }!!.code
        referral.edit().putString("pending", code).commit()

        runBlocking { ReferralCleaner(own.getUserId(), context).run() }

        assertNull(referral.getString("pending", null))
        assertEquals("Você não pode usar o seu próprio código", ShadowToast.getTextOfLatestToast())
    }
}
