/*
 * Holds a view model and an integer code, and when invoked runs one fixed action chosen by that
 * code. Code 0 restarts a payment status check, codes 1 to 3 each select one preset plan, and
 * every other value selects the annual plan.
 */
package app.checkout

import androidx.lifecycle.viewModelScope
import com.solbetra.app.ui.vip.VipViewModel
import kotlinx.coroutines.launch

class VipPlanClickAction : () -> Unit {

    private val capturedViewModel: VipViewModel

    private val tag: Int

    constructor(viewModel: VipViewModel, code: Int) {
        this.tag = code
        this.capturedViewModel = viewModel
    }

    override fun invoke() {
        when (tag) {
            0 -> {
                val viewModel = capturedViewModel
                val uiState = viewModel.uiState
                // Clears the confirmed flag on the calling thread before the check is launched.
                // The check runs in the view model's scope, so invoke returns before it finishes.
                uiState.value = uiState.value.copy(isPaymentConfirmed = false)
                viewModel.viewModelScope.launch {
                    viewModel.checkPaymentStatus()
                }
            }
            1 -> {
                capturedViewModel.selectPlan(
                    9.9,
                    "VIP 30 Dias",
                    720
                )
            }
            2 -> {
                capturedViewModel.selectPlan(
                    24.9,
                    "VIP 90 Dias",
                    2160
                )
            }
            3 -> {
                capturedViewModel.selectPlan(
                    49.9,
                    "VIP 180 Dias",
                    4320
                )
            }
            else -> {
                // Any code other than 0 to 3, including negative values, falls through to this
                // annual plan.
                capturedViewModel.selectPlan(
                    89.9,
                    "VIP Anual",
                    8760
                )
            }
        }
    }
}
