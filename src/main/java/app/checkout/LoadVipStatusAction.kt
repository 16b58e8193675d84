/*
 * Loads VIP status from the model's repository into the model's state, then passes the expiry and
 * VIP flag on to VipState.
 */
package app.checkout

import app.api.VipState
import com.solbetra.app.ui.vip.VipViewModel

class LoadVipStatusAction(
    private val model: VipViewModel,
) {
    suspend fun invoke() {
        // The loading flag is raised before the suspending fetch and cleared in the same copy that
        // writes the result.
        model.state.value = model.state.value.copy(isLoadingStatus = true)

        val status = model.repository.fetchStatus(model.userId)

        model.state.value = model.state.value.copy(
            isVip           = status.isVip,
            expiresAt       = status.expiresAt,
            planLabel       = status.planLabel,
            isLoadingStatus = false
        )

        VipState.setVipUntil(status.expiresAt, status.isVip)
    }
}
