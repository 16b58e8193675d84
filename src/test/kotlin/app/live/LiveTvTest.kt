/*
 * Drives LiveTvScreen and LiveStreamScreen in a bare ComponentActivity against StubBackend.
 * runUntil is the shared wait: it advances the Robolectric main looper, the Compose clock and real
 * time in small steps until a condition holds, and on timeout it reports the player's current URI,
 * state and error. The list tests build a LiveTvViewModel, wait for both the channel list and the
 * guide to load, and only then set the screen. The stream tests give LiveStreamScreen a list of
 * options and watch the player found in the view tree, which stopPlayer halts after each test.
 */
package app.live

import app.player2.findPlayerView
import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.media3.common.Player
import androidx.test.core.app.ApplicationProvider
import app.StubBackend
import app.network.ApiClients
import com.solbetra.app.network.LiveChannel
import com.solbetra.app.network.LiveStreamOption
import com.solbetra.app.ui.livetv.LiveTvViewModel
import java.net.URL
import java.time.Duration
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The livetv route's list and the liveplayer route's screen against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class LiveTvTest {

    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private val app: Application get() = ApplicationProvider.getApplicationContext()

    /**
     * Set by the list screen's open callback to whatever it hands on when a channel is tapped.
     */
    private var opened: Any? = null

    /** Runs the main looper, the fake clock and the compose clock while the network and the player answer. */
    private fun runUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out; player: " + playerView()?.player?.let { "${it.currentMediaItem?.localConfiguration?.uri} ${it.playbackState} ${it.playerError}" } }
            // Each pass moves the main looper and the Compose clock 50 ms each, then sleeps 5 ms
            // of real time for network and player threads. The whole wait gives up after 60
            // seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            rule.mainClock.advanceTimeBy(50)
            Thread.sleep(5)
        }
        rule.waitForIdle()
    }

    private fun openList(): LiveTvViewModel {
        StubBackend.start()
        // Connections kept from an earlier test may have been closed by the stand-in meanwhile.
        ApiClients.apiClient.connectionPool.evictAll()
        val viewModel = LiveTvViewModel(app)
        // Both isLoading and epgLoading must be false before the screen is set, so its first frame
        // already has channels and now/next text.
        runUntil { !viewModel.uiState.value.isLoading && !viewModel.uiState.value.epgLoading }
        rule.setContent { LiveTvScreen(viewModel, { opened = it }, {}) }
        rule.waitForIdle()
        return viewModel
    }

    @Test
    fun channelsByCategoryWithNowAndNextAreShownAndKept() {
        val viewModel = openList()
        // Fetches the guide directly, so the expected now and next titles come from the same data
        // the screen shows.
        val epg = JSONObject(URL("${ApiClients.apiBaseUrl}api/live-epg").readText())

        // "Canal Centro HD" and "Canal Centro FHD" are one channel with both streams.
        rule.onNodeWithText("Canal Centro").assertExists()
        rule.onNodeWithText("Canal Centro HD").assertDoesNotExist()
        rule.onAllNodesWithText("Agora · " + epg.getJSONObject("now").getString("canal-centro")).onFirst().assertExists()
        rule.onAllNodesWithText("A seguir · " + epg.getJSONObject("next").getString("jornal-24")).onFirst().assertExists()

        rule.onNodeWithText("Notícias").performClick()
        rule.onNodeWithText("Jornal 24").assertExists()
        rule.onNodeWithText("Arena Esportes").assertDoesNotExist()

        // Waits until both keys are written, since the assertions below read them back as saved
        // JSON.
        runUntil { viewModel.preferences.getString("channels", null) != null && viewModel.preferences.getString("epg", null) != null }
        val kept = JSONArray(viewModel.preferences.getString("channels", null))
        // After merging, four channels are kept, and the first of them keeps three streams.
        assertEquals(4, kept.length())
        assertEquals(3, kept.getJSONObject(0).getJSONArray("streams").length())
    }

    @Test
    fun theSearchIgnoresCaseAndSpaces() {
        openList()
        rule.onNode(hasSetTextAction()).performTextInput("  ARENA")
        rule.onNodeWithText("Arena Esportes").assertExists()
        rule.onNodeWithText("Jornal 24").assertDoesNotExist()
    }

    @Test
    fun aFavouriteSurvivesAReload() {
        openList()
        rule.onNode(hasContentDescription("Favorito") and hasAnyAncestor(hasText("Jornal 24"))).performClick()

        // A fresh view model reads the favourite back, which shows it was saved and not only held
        // in memory.
        assertEquals(setOf("jornal-24"), LiveTvViewModel(app).uiState.value.favoriteIds)
        rule.onNodeWithText("Favoritos").performClick()
        rule.onNodeWithText("Jornal 24").assertExists()
        rule.onNodeWithText("Arena Esportes").assertDoesNotExist()
    }

    @Test
    fun openingAChannelHandsItOnWithWhatIsOnNow() {
        openList()
        rule.onNodeWithText("Arena Esportes").performClick()

        assertEquals("arena-esportes", (opened as LiveChannel).id)
        // PendingChannelHolder.now carries the now-playing text alongside the opened channel.
        assertTrue(PendingChannelHolder.now!!.isNotBlank())
    }

    /** A player left playing would keep posting to the main looper of the next test. */
    @After
    fun stopPlayer() {
        rule.runOnUiThread { playerView()?.player?.stop() }
    }

    /**
     * Searches the activity's view tree for the player view; callers treat a null result as no
     * player yet.
     */
    private fun playerView() = findPlayerView(rule.activity.window.decorView)

    @Test
    fun aFailingStreamMovesOnToTheNext() {
        StubBackend.start()
        // The first option points at a path the backend does not serve, so the screen has to fall
        // back to the second.
        val broken = LiveStreamOption(url = "${ApiClients.apiBaseUrl}media/missing/live.mp4", label = "Principal", quality = "HD")
        val working = LiveStreamOption(url = "${ApiClients.apiBaseUrl}media/live-reserva.mp4", label = "Reserva", quality = "HD")
        rule.setContent { LiveStreamScreen("Canal Teste", listOf(broken, working), {}, "Jornal", null) }
        rule.onNodeWithText("AO VIVO").assertExists()
        rule.onNodeWithText("Agora · Jornal").assertExists()

        runUntil {
            val player = playerView()?.player
            player?.currentMediaItem?.localConfiguration?.uri?.toString() == working.url && player.playbackState == Player.STATE_READY
        }
    }

    @Test
    fun aSourcePickedFromTheListPlays() {
        StubBackend.start()
        val first = LiveStreamOption(url = "${ApiClients.apiBaseUrl}media/live-a.mp4", label = "Principal", quality = "HD")
        val second = LiveStreamOption(url = "${ApiClients.apiBaseUrl}media/live-b.mp4", label = "Reserva", quality = "SD")
        rule.setContent { LiveStreamScreen("Canal Teste", listOf(first, second), {}, null, null) }
        // Playback starts on option one. Picking Reserva from the Fonte menu should switch the
        // player to option two and the label to 2/2.
        runUntil { playerView()?.player?.currentMediaItem?.localConfiguration?.uri?.toString() == first.url }

        rule.onNodeWithText("Fonte 1/2").performClick()
        rule.onNodeWithText("Reserva").performClick()
        runUntil { playerView()?.player?.currentMediaItem?.localConfiguration?.uri?.toString() == second.url }
        rule.onNodeWithText("Fonte 2/2").assertExists()
    }
}
