/*
 * Checks sign-in and TokenManager's expiry rules. One test signs in through StubBackend, swaps the
 * access token for an expired one and expects getValidToken to return and store a fresh token. The
 * other feeds handmade tokens to isTokenExpiring.
 */
package app.api

import android.util.Base64
import app.StubBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignInTest {

    /**
     * Builds a token of three dot-joined parts whose middle part is the payload in URL-safe Base64
     * with no padding or line breaks.
     */
    private fun jwtWith(payload: String) =
        "e30." + Base64.encodeToString(payload.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING) + ".sig"

    @Test
    fun codeFromTheOutboxSignsInAndAnExpiredTokenIsRefreshed() {
        val store = StubBackend.signIn("ana@mail.example")
        val userId = store.getUserId()
        assertNotNull(userId)
        assertEquals("ana@mail.example", store.prefs.getString("email", null))
        assertFalse(TokenManager.isTokenExpiring(store.getAccessToken()!!, 180))

        // An exp of 1 second after the epoch lies long in the past, so this token is expired.
        val expired = jwtWith("{\"sub\":\"$userId\",\"exp\":1}")
        // The stored refresh token is kept, so getValidToken has something to refresh with.
        store.saveTokens(expired, store.prefs.getString("refresh_token", null)!!)
        val renewed = runBlocking { TokenManager.getValidToken(180) }

        assertNotEquals(expired, renewed)
        assertFalse(TokenManager.isTokenExpiring(renewed!!, 180))
        assertEquals(renewed, store.getAccessToken())
    }

    @Test
    fun tokenWithoutExpiryNeverExpiresWhileAnUnreadableOneAlwaysDoes() {
        assertFalse(TokenManager.isTokenExpiring(jwtWith("{\"sub\":\"x\"}"), 180))
        // Text that isn't a token counts as expiring even with a margin of 0.
        assertTrue(TokenManager.isTokenExpiring("not-a-token", 0))
        val soon = System.currentTimeMillis() / 1000 + 100
        // exp lies 100 seconds ahead: with a 180-second margin, 100 < 180 and the token counts as
        // expiring, while with a 60-second margin, 100 > 60 and it does not.
        assertTrue(TokenManager.isTokenExpiring(jwtWith("{\"exp\":$soon}"), 180))
        assertFalse(TokenManager.isTokenExpiring(jwtWith("{\"exp\":$soon}"), 60))
    }
}
