/*
 * Stores auth tokens in a private SharedPreferences file. Reads return null until a value is
 * written, and saveTokens writes both tokens in a single edit.
 */
package app.api

import android.content.Context
import android.content.SharedPreferences

class AuthSessionStore(context: Context) {
    @JvmField
    val prefs: SharedPreferences = context.getSharedPreferences("sfv_auth_session", Context.MODE_PRIVATE)

    fun getAccessToken(): String? = prefs.getString("access_token", null)
    fun getUserId(): String? = prefs.getString("user_id", null)

    /**
     * apply() updates the in-memory preferences at once and writes to disk asynchronously.
     */
    fun saveTokens(accessToken: String, refreshToken: String) {
        prefs.edit()
            .putString("access_token", accessToken)
            .putString("refresh_token", refreshToken)
            .apply()
    }
}
