/*
 * Drives VipViewModel and the checkout actions for a freshly signed-in user over StubBackend. Each
 * test signs in a unique address, then runs the main looper with idleUntil until the status load
 * finishes before acting. The plan-click, payment and contact actions are invoked as plain
 * function objects, the way the buttons holding them would call them.
 */
package app.checkout

import android.app.Activity
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import app.StubBackend
import app.api.VipState
import com.solbetra.app.network.InfinitePayResponse
import com.solbetra.app.ui.vip.VipViewModel
import com.solbetra.app.ui.vip.onRedeemCodeChange
import com.solbetra.app.ui.vip.redeem
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VipCheckoutTest {

    /** Runs the main looper, where the view model's requests come back, until [done] holds. */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    private fun signedInViewModel(): VipViewModel {
        // An address built from System.nanoTime gives each test its own user, so no VIP state
        // carries over.
        val store = StubBackend.signIn("vip${System.nanoTime()}@mail.example")
        return VipViewModel(store.getUserId()!!)
    }

    @Test
    fun theStatusLoadsAsUnpaidAndEachPlanOpensCheckoutWithItsPriceAndDuration() {
        val vm = signedInViewModel()
        // isLoadingStatus is already true before the looper has run, so the status load begins as
        // the view model is built.
        assertTrue(vm.state.value.isLoadingStatus)
        idleUntil { !vm.state.value.isLoadingStatus }
        assertFalse(vm.state.value.isVip)
        assertFalse(VipState.isVipActive())

        // Tag 2 selects the 90-day plan: price 24.9, and 2160 = 90 × 24 hours.
        VipPlanClickAction(vm, 2)()
        val plan = vm.state.value
        assertTrue(plan.showPaymentSheet)
        assertEquals(24.9, plan.paymentAmount, 0.0)
        assertEquals("VIP 90 Dias", plan.paymentLabel)
        assertEquals(2160, plan.paymentDuration)

        // Any other tag is the yearly plan.
        VipPlanClickAction(vm, 9)()
        // 8760 = 365 × 24 hours, the yearly plan at 89.9.
        assertEquals(89.9, vm.state.value.paymentAmount, 0.0)
        assertEquals(8760, vm.state.value.paymentDuration)
    }

    @Test
    fun aRedeemCodeIsRefusedWithTheServersMessage() {
        val vm = signedInViewModel()
        idleUntil { !vm.state.value.isLoadingStatus }
        // A blank code asks nothing.
        vm.onRedeemCodeChange("   ")
        vm.redeem()
        // A blank code is answered at once without a request: the message is set and isRedeeming
        // never turns true.
        assertEquals("Digite um código.", vm.state.value.redeemMessage)
        assertFalse(vm.state.value.isRedeeming)

        vm.onRedeemCodeChange(" PROMO2026 ")
        // Editing the code clears the earlier message.
        assertEquals(null, vm.state.value.redeemMessage)
        vm.redeem()
        // isRedeeming is set before any looper run; idleUntil then waits for the server's refusal.
        assertTrue(vm.state.value.isRedeeming)
        idleUntil { !vm.state.value.isRedeeming }
        assertEquals("❌ Código inválido ou já utilizado", vm.state.value.redeemMessage)
        assertFalse(vm.state.value.redeemSuccess)
        assertFalse(vm.state.value.isVip)
    }

    @Test
    fun theCardCheckoutGetsALinkAndThePaymentStaysPending() {
        val vm = signedInViewModel()
        idleUntil { !vm.state.value.isLoadingStatus }
        val step = mutableStateOf(PaymentStep.Select)
        val error = mutableStateOf<String?>(null)
        val link = mutableStateOf<InfinitePayResponse?>(null)
        // Builds the card checkout action over MainScope with the 30-day plan's price, label and
        // hours (720 = 30 × 24). Calling it moves the step to GeneratingInfinite at once, before
        // the link request comes back.
        PaymentLoadAction(MainScope(), step, error, vm.userId, 9.9, "VIP 30 Dias", 720, "vip", "", "", link, 0)()
        assertEquals(PaymentStep.GeneratingInfinite, step.value)
        idleUntil { step.value != PaymentStep.GeneratingInfinite }
        assertEquals(PaymentStep.InfiniteReady, step.value)
        // The returned link is fetched over HTTP, and its page must report the payment as still
        // pending.
        assertTrue(URL(link.value!!.url).readText().contains("Pagamento pendente"))

        // Selecting a plan again and then running the looper for one second gives any payment
        // check time to run. The state must still show no confirmation and no VIP.
        VipPlanClickAction(vm, 0)()
        val checked = System.currentTimeMillis() + 1_000
        idleUntil { System.currentTimeMillis() > checked }
        assertFalse(vm.state.value.isPaymentConfirmed)
        assertFalse(vm.state.value.isVip)
    }

    @Test
    fun contactOpensTheSupportChatOnWhatsApp() {
        // A set-up activity is needed so the started intent can be read back from its shadow.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ContactActionLauncher(activity, 0)()
        assertEquals("https://wa.me/5500000000000", shadowOf(activity).nextStartedActivity.data.toString())
    }
}
