package app.api

import app.network.ApiClients
import com.solbetra.app.network.AuthSession
import com.solbetra.app.network.SendOtpRequest
import com.solbetra.app.network.VerifyOtpRequest

/**
 * Sign-in by a one-time code mailed to the address. A verified session is kept in the session
 * store; HTTP errors are thrown to the caller.
 */
class OtpAuthRepository(val sessionStore: AuthSessionStore) {

    private val anonKey = "YOUR_SUPABASE_ANON_KEY"

    suspend fun sendOtp(email: String) {
        ApiClients.supabase().sendOtp(anonKey, SendOtpRequest(email.trim()))
    }

    suspend fun verifyOtp(email: String, token: String): AuthSession {
        val session = ApiClients.supabase().verifyOtp(anonKey, VerifyOtpRequest(email.trim(), token.trim()))
        sessionStore.prefs.edit()
            .putString("access_token", session.access_token)
            .putString("refresh_token", session.refresh_token)
            .putString("user_id", session.user.id)
            .putString("email", session.user.email ?: email.trim())
            .apply()
        ApiClients.sessionStore = sessionStore
        return session
    }
}
