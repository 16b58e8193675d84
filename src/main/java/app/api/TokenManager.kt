/*
 * Supplies bearer tokens from the shared session store, refreshing them through Supabase when they
 * are close to expiry. getFreshToken and getValidToken return the stored token while it is still
 * valid long enough, and refresh it only when a refresh token exists. restoreToken forces a
 * refresh whenever a refresh token is stored. refreshSession holds a mutex, so concurrent callers
 * refresh at most once and then share the saved result.
 */
package app.api

import android.util.Base64
import app.network.ApiClients
import com.solbetra.app.network.RefreshTokenRequest
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object TokenManager {

    private const val SUPABASE_ANON_KEY = "YOUR_SUPABASE_ANON_KEY"

    private val lock = Mutex()

    fun currentAccessToken(): String? = ApiClients.sessionStore?.getAccessToken()

    // Reads the JWT "exp" claim; true when the token expires within minValidSeconds.
    fun isTokenExpiring(token: String, minValidSeconds: Long): Boolean {
        return try {
            val parts = token.split(".")
            if (parts.size < 2) return true
            val payload = parts[1]
            // Restores the base64 padding that JWTs drop: a 10-character payload gets 2 '='
            // characters, and a 12-character one gets none.
            val padded = payload.padEnd(
                payload.length + (4 - payload.length % 4) % 4,
                '='
            )
            val decoded = String(Base64.decode(padded, Base64.URL_SAFE or Base64.NO_WRAP), Charsets.UTF_8)
            val expIndex = decoded.indexOf("\"exp\":")
            // A payload without an exp claim, or with a non-numeric one, counts as not expiring.
            if (expIndex < 0) return false
            var start = expIndex + 6
            while (start < decoded.length && decoded[start].isWhitespace()) start++
            var end = start
            while (end < decoded.length && Character.isDigit(decoded[end])) end++
            val exp = decoded.substring(start, end).toLongOrNull() ?: return false
            val now = System.currentTimeMillis() / 1000
            // For exp = 1000 and minValidSeconds = 180, the token counts as expiring from second
            // 820 onward.
            now >= exp - minValidSeconds
        } catch (e: Exception) {
            // A token that cannot be decoded is treated as expiring.
            true
        }
    }

    suspend fun getValidToken(minValidSeconds: Long): String? {
        val store = ApiClients.sessionStore ?: return null
        val token = store.getAccessToken()
        val refresh = store.prefs.getString("refresh_token", null)
        // The stored token is returned without a refresh when there is no refresh token to use or
        // it is not expiring yet.
        if (!token.isNullOrBlank() && (refresh.isNullOrBlank() || !isTokenExpiring(token, minValidSeconds))) return token
        if (refresh.isNullOrBlank()) return token
        // If the refresh fails, whatever access token is stored is returned, which may be the old
        // one.
        return refreshSession(store, refresh, minValidSeconds)
            ?: store.getAccessToken()
    }

    suspend fun getFreshToken(): String? = getValidToken(180)

    suspend fun restoreToken(): String? {
        val store = ApiClients.sessionStore ?: return null
        val refresh = store.prefs.getString("refresh_token", null)
            ?: return store.getAccessToken()
        // Passing 0 skips the early return in refreshSession, so a stored refresh token always
        // triggers a refresh call.
        return refreshSession(store, refresh, 0)
    }

    private suspend fun refreshSession(
        store: AuthSessionStore,
        fallbackRefresh: String,
        minValidSeconds: Long
    ): String? {
        lock.withLock {
            val current = store.getAccessToken()
            // Checking again under the lock lets callers that waited behind a refresh reuse the
            // token it just saved instead of refreshing a second time.
            if (current != null && minValidSeconds > 0 && !isTokenExpiring(current, minValidSeconds)) {
                return current
            }

            // The stored refresh token is read again because an earlier refresh may have replaced
            // the one the caller passed in.
            val refresh = store.prefs.getString("refresh_token", null) ?: fallbackRefresh
            return try {
                val session = ApiClients.supabase().refreshToken(
                    SUPABASE_ANON_KEY,
                    RefreshTokenRequest(refresh)
                )
                store.saveTokens(session.access_token, session.refresh_token)
                session.access_token
            } catch (e: Exception) {
                // Any refresh error leaves the stored tokens unchanged and returns null.
                null
            }
        }
    }
}
