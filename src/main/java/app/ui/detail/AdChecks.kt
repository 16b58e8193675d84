package app.ui.detail

import androidx.compose.runtime.State
import app.api.VipState

/** Whether the interstitials before a trailer are skipped. */
object AdChecks {
    /** A VIP user, known to [vipState] or to the session, sees no ads. */
    fun isAdFree(vipState: State<*>): Boolean = vipState.value == true || VipState.isVipActive()
}
