/*
 * With no token, marks the session as having no account and clears the user flow; otherwise
 * fetches VIP status and records its expiry.
 */
package app.navigation

import app.api.DeviceLockCall
import app.api.UserSession
import app.api.VipState
import app.api.VipStatusClient
import com.solbetra.app.network.VipStatusResponse
import kotlinx.coroutines.withContext

class VipStatusRefresher(
    private val token: String?,
) {
    suspend fun run() {
        if (token == null) {
            UserSession.hasAccount = false
            UserSession.userStateFlow.value = null
            return
        }

        val response = VipStatusClient().fetchStatus(token) as VipStatusResponse
        val vip = response.isVip
        VipState.setVipUntil(response.expiresAt, vip)

        if (response.isVip) {
            UserSession.userStateFlow
            // Runs DeviceLockCall(false, null) on the IO dispatcher only for VIP responses, and
            // run suspends until it returns.
            withContext(kotlinx.coroutines.Dispatchers.IO, DeviceLockCall(false, null))
        }
    }
}
