package com.solbetra.app.ui.vip

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.VipState
import app.api.VipStatusClient
import app.checkout.LoadVipStatusAction
import app.checkout.VipUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The VIP screen: the user's status, the plan picked for checkout, redeeming a code. */
class VipViewModel(val userId: String) : ViewModel() {
    val repository = VipStatusClient()

    val state: MutableStateFlow<VipUiState> = MutableStateFlow(VipUiState(userId = userId))

    val uiState: MutableStateFlow<VipUiState> = state

    init {
        viewModelScope.launch { LoadVipStatusAction(this@VipViewModel).invoke() }
    }

    /** Opens the checkout sheet for the plan: its price, its name and how many hours it lasts. */
    fun selectPlan(amount: Double, label: String, hours: Int) {
        state.value = state.value.copy(
            showPaymentSheet = true,
            paymentAmount = amount,
            paymentLabel = label,
            paymentDuration = hours,
        )
    }

    /** Asks the backend whether the payment made the user VIP. */
    suspend fun checkPaymentStatus() {
        val status = repository.fetchStatus(userId)
        if (!status.isVip) return
        state.value = state.value.copy(
            isVip = true,
            expiresAt = status.expiresAt,
            planLabel = status.planLabel,
            showPaymentSheet = false,
            isPaymentConfirmed = true,
        )
        VipState.setVipUntil(status.expiresAt, true)
    }
}
