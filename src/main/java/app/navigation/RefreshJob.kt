package app.navigation

import app.network.ProbeBaseUrlsLauncher
import s4.K_2
import s4.V_2

/**
 * Hands a ProbeBaseUrlsLauncher built with 2 and null to K_2.r.
 */
suspend fun refreshJob() {
    K_2.r(V_2.b, ProbeBaseUrlsLauncher(2, null))
}
