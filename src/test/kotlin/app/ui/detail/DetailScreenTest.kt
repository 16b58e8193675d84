package app.ui.detail

import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.navigation.compose.rememberNavController
import app.StubBackend
import app.api.VipState
import app.navigation.DetailRouteNavigator
import app.navigation.PlayerRouteBuilder
import com.solbetra.app.ui.detail.DetailViewModel
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** DetailScreen as the detail route builds it, over the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class DetailScreenTest {

    @get:Rule
    val rule = createComposeRule()

    @After
    fun notVip() {
        VipState.vipUntilMs = 0
        VipState.vipStateFlow.value = false
    }

    private fun show(id: Int, type: String, season: Int = -1, episode: Int = -1) {
        StubBackend.start()
        val model = DetailViewModel(id, type, season, episode)
        rule.setContent {
            val nav = rememberNavController()
            DetailScreen(model, 0, season, episode, PlayerRouteBuilder(id, 0, nav, type), {}, {}, DetailRouteNavigator(nav, 6), null, {})
        }
    }

    private fun awaitText(text: String) {
        val end = System.currentTimeMillis() + 20_000
        while (rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isEmpty()) {
            check(System.currentTimeMillis() < end) { "no \"$text\" on screen: " + rule.onRoot().printToString() }
            shadowOf(Looper.getMainLooper()).idle()
            rule.waitForIdle()
            Thread.sleep(20)
        }
    }

    @Test
    fun anUnknownTitleShowsTheError() {
        show(999, "movie")
        awaitText("HTTP 404")
    }

    @Test
    fun anEpisodeOpenedByAVipUserListsItsServers() {
        VipState.vipUntilMs = System.currentTimeMillis() + 3_600_000
        show(201, "tv", season = 1, episode = 2)
        awaitText("Rio Vermelho")
        awaitText("Servidor")
    }

    @Test
    fun aVipOnlySeriesShowsTheLockInsteadOfServers() {
        show(203, "tv", season = 1, episode = 1)
        awaitText("Conteúdo exclusivo VIP")
        rule.onNodeWithText("Seja VIP agora", substring = true).assertExists()
    }
}
