/*
 * Renders DetailScreen over StubBackend inside a navigation graph that also holds the player
 * route, and checks where a tap or a resume leads. The player route's composable decodes six of
 * its arguments into playerRoute, joined by "|", and shows the text "player". awaitPlayer waits
 * for that text before handing the string back. VIP is switched on per test through VipState,
 * which is global, so it is reset after each test.
 */
package app.ui.detail

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.material3.Text
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import java.net.URLDecoder
import androidx.navigation.compose.composable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import app.StubBackend
import app.api.VipState
import com.solbetra.app.ui.detail.DetailViewModel
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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

    private var playerRoute: String? = null

    /** The detail route, beside the player route it leads to. */
    private fun show(id: Int, type: String, season: Int = -1, episode: Int = -1, resume: Int = 0) {
        StubBackend.start()
        rule.showDetail(DetailViewModel(id, type, season, episode), resume) {
            composable("player/{encodedUrl}/{isDirect}/{tmdbId}/{mediaType}/{season}/{episode}/{encodedTitle}/{encodedPoster}/{resume}") { entry ->
                val args = entry.arguments!!
                // Keeps url, id, season, episode, title and resume in that order, e.g.
                // "...480.mp4|201|1|2|Rio Vermelho|0"; isDirect, mediaType and poster are left
                // out.
                playerRoute = listOf("encodedUrl", "tmdbId", "season", "episode", "encodedTitle", "resume").joinToString("|") { URLDecoder.decode(args.getString(it).orEmpty(), "UTF-8") }
                Text("player")
            }
        }
    }

    private fun awaitPlayer(): String {
        rule.awaitText("player")
        return playerRoute!!
    }

    @Test
    fun anUnknownTitleShowsTheError() {
        show(999, "movie")
        // An id the backend does not know surfaces its HTTP status on screen.
        rule.awaitText("HTTP 404")
    }

    @Test
    fun anEpisodeOpenedByAVipUserListsItsServers() {
        VipState.vipUntilMs = System.currentTimeMillis() + 3_600_000
        show(201, "tv", season = 1, episode = 2)
        rule.awaitText("Rio Vermelho")
        rule.awaitText("Servidor 2")
        // The last match is the server row; the first is its provider chip.
        rule.onAllNodesWithText("Servidor 2").onLast().performClick()
        val route = awaitPlayer().split("|")
        assertTrue(route[0], route[0].endsWith("rio-vermelho-s1e2-480.mp4"))
        // The episode opened from its server row starts at position 0.
        assertEquals(listOf("201", "1", "2", "Rio Vermelho", "0"), route.drop(1))
    }

    @Test
    fun aMovieOpenedToResumePlaysItsFirstServer() {
        // A resume position sends the movie straight to the player without a tap, carrying the 42
        // through.
        show(101, "movie", resume = 42)
        val route = awaitPlayer().split("|")
        assertTrue(route[0], route[0].endsWith("o-farol-1080.m3u8"))
        // A movie travels with season and episode 0.
        assertEquals(listOf("101", "0", "0", "O Farol", "42"), route.drop(1))
    }

    @Test
    fun aVipOnlySeriesShowsTheLockInsteadOfServers() {
        // No VIP is set here, so the series shows its lock.
        show(203, "tv", season = 1, episode = 1)
        rule.awaitText("Conteúdo exclusivo VIP")
        rule.onNodeWithText("Seja VIP agora", substring = true).assertExists()
    }
}
