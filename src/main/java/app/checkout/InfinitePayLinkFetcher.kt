/*
 * Asks the VIP API for an InfinitePay payment link built from the buyer and plan details, then
 * reports the outcome only through the Compose states passed in, so the checkout sheet redraws
 * into the matching step.
 */
package app.checkout

import androidx.compose.runtime.MutableState
import app.network.ApiClients
import com.solbetra.app.network.InfinitePayResponse
import com.solbetra.app.network.PixRequest

suspend fun InfinitePayLinkFetcher(
    email: String,
    amount: Double,
    description: String,
    planId: Int,
    userName: String,
    taxId: String,
    phone: String,
    linkState: MutableState<InfinitePayResponse?>,
    paymentStepState: MutableState<PaymentStep>,
    errorState: MutableState<String?>,
) {
    try {
        val api = ApiClients.vipApi
        val response = api.createInfinitePayLink(
            PixRequest(
                email,
                amount,
                description,
                planId,
                userName,
                taxId,
                phone,
            )
        )
        // The link is stored before the step changes, so the InfiniteReady branch never sees that
        // step while linkState still lacks the new response.
        linkState.value = response
        paymentStepState.value = PaymentStep.InfiniteReady
    } catch (e: Exception) {
        // Every exception gets this same fixed message, and the step then becomes InfiniteError,
        // whose branch displays errorState.
        errorState.value = "O projetor falhou! Tente de novo ou use Pix direto."
        paymentStepState.value = PaymentStep.InfiniteError
    }
}
