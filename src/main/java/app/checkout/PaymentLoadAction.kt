package app.checkout

import Z.C0_2
import s4.I_2
import s4.K_2

/**
 * Both kind values, 0 and any other, run exactly the same steps.
 */
class PaymentLoadAction(
    scope: x4.e_2,
    @JvmField val statusState: C0_2<Any?>,
    @JvmField val errorState: C0_2<Any?>,
    @JvmField val pixKey: String,
    @JvmField val amount: Double,
    @JvmField val description: String,
    @JvmField val installments: Int,
    @JvmField val customerName: String,
    @JvmField val customerEmail: String,
    @JvmField val customerPhone: String?,
    @JvmField val resultState: C0_2<Any?>,
    @JvmField val kind: Int
) : kotlin.jvm.internal.m_2(0), j4.a_2<R3.J_2> {
    @JvmField
    val scope: I_2 = scope

    /**
     * Switches the status to loading, clears the error and launches the payment request.
     */
    override fun invoke(): R3.J_2 {
        val unit = R3.J_2.a
        val scope = this.scope
        when (this.kind) {
            0 -> {
                // This cast always succeeds because the constructor accepts only an x4.e_2.
                val coroutineScope = scope as x4.e_2
                val stateFlags = PaywallBody.stateFlags
                val loading = PaymentStep.GeneratingInfinite
                val statusState = this.statusState
                // Status and error are set before the request starts, so the screen shows loading
                // with no stale error before any result can be written back.
                statusState.setValue(loading)
                val errorState = this.errorState
                errorState.setValue(null)
                // PaymentRequestCoroutine receives the same status, error and result holders plus
                // every payment field of this action; customerPhone may be null.
                K_2.k(coroutineScope, null, 0, PaymentRequestCoroutine(this.pixKey, amount, description, installments, customerName, customerEmail, customerPhone, resultState, statusState, errorState, null), 3)
                return unit
            }
            else -> {
                val coroutineScope = scope as x4.e_2
                val stateFlags = PaywallBody.stateFlags
                val loading = PaymentStep.GeneratingInfinite
                val statusState = this.statusState
                statusState.setValue(loading)
                val errorState = this.errorState
                errorState.setValue(null)
                K_2.k(coroutineScope, null, 0, PaymentRequestCoroutine(this.pixKey, amount, description, installments, customerName, customerEmail, customerPhone, resultState, statusState, errorState, null), 3)
                return unit
            }
        }
    }
}
