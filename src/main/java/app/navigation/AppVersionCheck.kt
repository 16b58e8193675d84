/*
 * Publishes the latest version record into versionState only when forceUpdate is set and
 * versionCode exceeds 170502; any failure leaves the state untouched.
 */
package app.navigation

import Z.C0_2
import app.network.ApiClients
import com.solbetra.app.network.AppVersionResponse

suspend fun appVersionCheck(versionState: C0_2<AppVersionResponse?>) {
    try {
        val api = ApiClients.versionApi.value
        val data = api.getLatestVersion()
        if (data.forceUpdate && data.versionCode > 170502) {
            versionState.value = data
        }
    } catch (e: Exception) { }
}
