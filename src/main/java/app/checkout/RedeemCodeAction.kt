/*
 * Redeems a code for the model's user and writes the outcome into the model's shared state. A
 * success marks the user as VIP, empties the typed code and records the expiry in VipState. A
 * failure only shows the repository's message with a cross prefix.
 */
package app.checkout

import app.api.Failure
import app.api.Success
import app.api.VipState
import com.solbetra.app.ui.vip.VipViewModel

class RedeemCodeAction(
    private val model: VipViewModel,
    private val code: String,
) {
    suspend fun invoke() {
        // Clearing redeemMessage here hides the previous outcome while the new request is running.
        model.state.value = model.state.value.copy(isRedeeming = true, redeemMessage = null)

        when (val result = model.repository.redeem(code, model.userId)) {
            is Success -> {
                model.state.value = model.state.value.copy(
                    isVip = true, expiresAt = result.expiresAt, planLabel = result.planLabel,
                    redeemCode = "", isRedeeming = false,
                    redeemMessage = "✅ VIP ativado com sucesso!", redeemSuccess = true
                )
                VipState.setVipUntil(result.expiresAt, true)
            }
            is Failure -> {
                model.state.value = model.state.value.copy(
                    isRedeeming = false,
                    redeemMessage = "❌ ${result.message}",
                    redeemSuccess = false
                )
            }
            else -> Unit
        }
    }
}
