/*
 * Starts a payment-link request when invoked. It first sets the shared status holder to the
 * generating step and clears the error holder. Then it launches a coroutine in the given scope
 * that builds InfinitePayLinkFetcher with this action's payment fields and the same three holders.
 * The status is set before the launch, so the caller sees the loading step before any request work
 * runs.
 */
package app.checkout

import Z.C0_2
import com.solbetra.app.network.InfinitePayResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PaymentLoadAction(
    scope: CoroutineScope,
    @JvmField val statusState: C0_2<PaymentStep>,
    @JvmField val errorState: C0_2<String?>,
    @JvmField val pixKey: String,
    @JvmField val amount: Double,
    @JvmField val description: String,
    @JvmField val installments: Int,
    @JvmField val customerName: String,
    @JvmField val customerEmail: String,
    @JvmField val customerPhone: String,
    @JvmField val resultState: C0_2<InfinitePayResponse?>,
    @JvmField val kind: Int
) : kotlin.jvm.internal.Lambda<Unit>(0), () -> Unit {
    /**
     * The launched coroutine belongs to this scope, so cancelling the scope also cancels a request
     * that is still pending.
     */
    @JvmField
    val scope: CoroutineScope = scope

    /**
     * Switches the status to loading, clears the error and launches the payment request.
     */
    override fun invoke() {
        val unit = Unit
        val scope = this.scope
        // Both branches run the same steps, so every kind value gives the same result.
        when (this.kind) {
            0 -> {
                val coroutineScope = scope
                val loading = PaymentStep.GeneratingInfinite
                val statusState = this.statusState
                // The status is written synchronously on the calling thread, so the loading step
                // is visible before the coroutine is scheduled.
                statusState.value = loading
                val errorState = this.errorState
                // The error is cleared, so a message from an earlier attempt is not shown while
                // the new request runs.
                errorState.value = null
                // InfinitePayLinkFetcher receives the same status, error and result holders plus
                // every payment field of this action.
                coroutineScope.launch { InfinitePayLinkFetcher(pixKey, amount, description, installments, customerName, customerEmail, customerPhone, resultState, statusState, errorState) }
                return
            }
            else -> {
                val coroutineScope = scope
                val loading = PaymentStep.GeneratingInfinite
                val statusState = this.statusState
                statusState.value = loading
                val errorState = this.errorState
                errorState.value = null
                coroutineScope.launch { InfinitePayLinkFetcher(pixKey, amount, description, installments, customerName, customerEmail, customerPhone, resultState, statusState, errorState) }
                return
            }
        }
    }
}
