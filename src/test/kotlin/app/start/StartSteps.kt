package app.start

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.StubBackend
import app.network.ApiClients
import com.solbetra.app.network.VipApi
import com.solbetra.app.network.VipStatusResponse
import java.lang.reflect.Proxy
import java.time.Instant
import app.browse.awaitNode
import app.profile.Profile
import app.profile.ProfileStore
import app.profile.ProfileUpserter
import kotlinx.coroutines.runBlocking

/** Waits for a node with [text], then clicks the first clickable one. */
fun ComposeContentTestRule.tap(text: String) {
    awaitNode(hasText(text))
    onAllNodes(hasText(text) and hasClickAction())[0].performClick()
}

/**
 * From the start's e-mail step: signs [email] in with the mailed code, its account keeping two profiles
 * on the server (Ana and Bia), picks Bia and waits for home. [step] hears each screen as it is reached.
 */
fun ComposeContentTestRule.signInAndPickBia(email: String, step: (String) -> Unit = {}) {
    awaitNode(hasText("Enviar código"))
    step("sign-in")

    // The account already keeps two profiles on the server, so the picker asks who is watching.
    val seed = StubBackend.signIn(email)
    ProfileStore.profilesFlow.value = listOf(Profile("pa", "Ana", "detetive", false, null), Profile("pb", "Bia", "detetive", false, null))
    runBlocking { ProfileUpserter(seed.getUserId()!!).upsert() }
    seed.prefs.edit().clear().commit()

    onAllNodes(hasText("E-mail"))[0].performTextInput(email)
    tap("Enviar código")
    awaitNode(hasText("E-mail"), present = false)
    step("code")
    onNode(hasSetTextAction()).performTextInput(StubBackend.lastCode(email))
    tap("Entrar")

    awaitNode(hasText("Quem está assistindo?"))
    step("profiles")
    tap("Bia")

    awaitNode(hasText("Em alta"))
    step("home")
}

/**
 * The stand-in answers every account as unpaid. Here the app's VIP status request (ApiClients.vipApi)
 * answers VIP for a day; its other calls still go to the stand-in.
 */
fun vipStatusSaysVip() {
    val real = ApiClients.vipApi
    val paid = Proxy.newProxyInstance(VipApi::class.java.classLoader, arrayOf(VipApi::class.java)) { _, method, args ->
        if (method.name == "getVipStatus") VipStatusResponse(true, Instant.now().plusSeconds(86_400).toString(), "VIP 30 Dias")
        else method.invoke(real, *args.orEmpty())
    }
    val lazy = ApiClients::class.java.getDeclaredField("vipApi\$delegate").apply { isAccessible = true }.get(null)
    lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, paid)
}
