/*
 * Runs the whole app from MainActivity with a signed-in user and walks through the VIP section. It
 * checks the plans and their prices, a refused redeem code, and a card checkout whose link opens a
 * page with a pending payment. AppStartRule runs first (order 0), so the sign-in exists before the
 * compose rule (order 1) starts the activity. The qualifier gives a screen 2000dp tall.
 */
package app.checkout

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import app.StubBackend
import app.start.AppStartRule
import app.browse.awaitNode
import com.solbetra.app.MainActivity
import com.solbetra.app.SolbetraApp
import java.net.URL
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The VIP part of the account page, where the VIP tab and the paywalls lead (route "profile"), from the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SolbetraApp::class, qualifiers = "w411dp-h2000dp")
class VipScreenTest {

    /**
     * A new address on each run gives a user with no VIP state.
     */
    @get:Rule(order = 0)
    val signedIn = AppStartRule { StubBackend.signIn("vip${System.nanoTime()}@mail.example") }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /** Waits for the node, then lets frames run by themselves for the scroll and the tap. */
    private fun tap(matcher: SemanticsMatcher, scroll: Boolean = true) {
        rule.awaitNode(matcher)
        // awaitNode leaves autoAdvance off, so it is turned back on here to let the scroll and the
        // click finish on their own.
        rule.mainClock.autoAdvance = true
        // Only clickable matches count, so plain text with the same words is skipped, and the
        // first clickable one is used.
        val node = rule.onAllNodes(matcher and hasClickAction())[0]
        if (scroll) node.performScrollTo()
        node.performClick()
    }

    @Test
    fun thePlansShowWithTheirPricesARedeemCodeIsRefusedAndACardCheckoutStaysPending() {
        // The VIP tab is reachable without scrolling, so scroll = false.
        tap(hasText("VIP"), scroll = false)
        rule.awaitNode(hasText("Você ainda não é VIP"))
        for ((plan, price) in listOf("VIP 30 Dias" to "R$ 9,90", "VIP 90 Dias" to "R$ 24,90", "VIP 180 Dias" to "R$ 49,90", "VIP Anual" to "R$ 89,90")) {
            rule.onNodeWithText(plan).assertExists()
            rule.onNodeWithText(price).assertExists()
        }

        // Frames run on their own from here, because the text field is scrolled to and typed into
        // without going through tap.
        rule.mainClock.autoAdvance = true
        rule.onNode(hasSetTextAction()).performScrollTo().performTextInput("PROMO2026")
        tap(hasText("Ativar codigo"))
        rule.awaitNode(hasText("❌ Código inválido ou já utilizado"))

        tap(hasText("VIP 30 Dias"))
        tap(hasText("Pagar com Cartao (InfinitePay)"), scroll = false)
        tap(hasText("Abrir checkout InfinitePay"), scroll = false)
        // The checkout button opens the link as an activity intent; its URL is read from the
        // shadow and fetched to check the page.
        val link = shadowOf(rule.activity).nextStartedActivity.data.toString()
        assertTrue(URL(link).readText().contains("Pagamento pendente"))
    }
}
