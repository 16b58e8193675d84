/*
 * Tests the reels feed and the story player with Compose UI tests under Robolectric against
 * StubBackend. runUntil polls a condition while advancing the main looper and the compose clock
 * and letting real time pass, so network loads and playback can progress between checks.
 * playerView and playingUrl read the media player out of the activity's view tree to tell which
 * episode is loaded. The tests cover the feed listing, playback from one episode to the next after
 * a tap in a two-route graph, and likes stored per user in the reels shared preferences.
 */
package reels

import app.player2.findPlayerView
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.StubBackend
import app.input.ColorPalette
import app.navigation.ReelStoryLoader
import app.network.ApiClients
import app.reel.PendingReelPlayer
import com.solbetra.app.network.ReelStory
import com.solbetra.app.ui.reels.ReelsViewModel
import java.time.Duration
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import reels.player.PendingReelSession
import reels.player.StoriesLoaded

/** The reels feed and the story player against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class ReelsTest {

    /**
     * An activity rule rather than a bare compose rule, because playerView walks rule.activity's
     * window decor view.
     */
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /** Runs the main looper, the fake clock and the compose clock while the network and the player answer. */
    private fun runUntil(condition: () -> Boolean) {
        // A 20-second wall-clock deadline; passing it makes check throw IllegalStateException with
        // "timed out".
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Advances the compose clock by the same 50 ms, so frame-driven effects keep pace with
            // the looper.
            rule.mainClock.advanceTimeBy(50)
            // A short real sleep gives work on other threads time to finish between rounds.
            Thread.sleep(5)
        }
        // Once the condition holds, pending compositions settle before the caller asserts.
        rule.waitForIdle()
    }

    private fun playerView() = findPlayerView(rule.activity.window.decorView)

    /**
     * Null when there is no player view, player or current item; otherwise the loaded item's URI,
     * which the tests match by file suffix.
     */
    private fun playingUrl(): String? = playerView()?.player?.currentMediaItem?.localConfiguration?.uri?.toString()

    @Test
    fun theFeedListsTheStandInReelsWithVipOnesMarked() {
        StubBackend.start()
        // Drops idle pooled connections, so requests open fresh ones to the backend just started.
        ApiClients.apiClient.connectionPool.evictAll()
        val viewModel = ReelsViewModel()
        // The view model loads before composing, so the screen's first frame already has the
        // stories.
        runUntil { viewModel.state.value is StoriesLoaded }
        rule.setContent { ReelsScreen(viewModel) {} }
        rule.waitForIdle()

        rule.onNodeWithText("Café às Sete").assertExists()
        rule.onNodeWithText("A Herdeira do Prédio").assertExists()
        rule.onNodeWithText("Turno da Noite").assertExists()
        // Exactly one VIP label among the three listed reels.
        rule.onAllNodesWithText("VIP").assertCountEquals(1)
    }

    @Test
    fun aStoryPlaysItsFirstEpisodeThenTheSecondAtItsEnd() {
        StubBackend.start()
        ApiClients.apiClient.connectionPool.evictAll()
        // The reels and reelplayer routes as the app's graph joins them (ScopedNavRoute, Z_2 kind 7, ComposableRoute 6).
        rule.setContent {
            val nav = rememberNavController()
            // The app's scope, on the main thread.
            val scope = remember { MainScope() }
            NavHost(nav, "reels") {
                // A tap launches ReelStoryLoader on the remembered scope; the reelplayer route
                // below reads the story from ColorPalette.pendingReel.
                composable("reels") { ReelsScreen(viewModel()) { story -> scope.launch { ReelStoryLoader(story, nav).load() } } }
                composable("reelplayer") {
                    // Reading and clearing the pending reel inside one remember takes it once per
                    // entry into the route; the !! below fails if the route opens without one.
                    val reel = remember { ColorPalette.pendingReel.also { ColorPalette.pendingReel = null } }
                    PendingReelPlayer(reel!!) { nav.popBackStack() }
                }
            }
        }
        // Waits for the feed to load through the default viewModel().
        runUntil { rule.onAllNodesWithText("Café às Sete").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Café às Sete").performClick()

        // Waits until the first episode's file is both loaded and playing, and only then checks
        // its title.
        runUntil { playingUrl()?.endsWith("reel-cafe-e1.mp4") == true && playerView()!!.player!!.isPlaying }
        rule.onNodeWithText("O Pedido Errado").assertExists()

        val player = playerView()!!.player!!
        // Seeking to 200 ms before the end lets the next polling rounds play out the rest of the
        // episode, after which the second one loads.
        player.seekTo(player.duration - 200)
        runUntil { playingUrl()?.endsWith("reel-cafe-e2.mp4") == true }
        rule.onNodeWithText("Mesa Ocupada").assertExists()
    }

    @Test
    fun aLikeIsRememberedForItsUserOnly() {
        // Built directly with no episodes, so no network is needed; only the like button and its
        // stored flag are exercised.
        val session = PendingReelSession(ReelStory("reel-cafe", title = "Café às Sete"), emptyList<Any>())
        val shown = mutableStateOf(true)
        // Toggling shown removes the player and adds it back, so "Curtido" after re-adding must
        // come from stored state, not remembered UI state.
        rule.setContent { if (shown.value) PendingReelPlayer(session) {} else Text("fechado") }

        rule.onNodeWithText("Curtir").performClick()
        rule.onNodeWithText("Curtido").assertExists()
        shown.value = false
        rule.onNodeWithText("fechado").assertExists()
        shown.value = true
        rule.onNodeWithText("Curtido").assertExists()

        // Another signed-in user has not liked it.
        ApiClients.sessionStore = StubBackend.signIn("outra@mail.example")
        try {
            shown.value = false
            rule.onNodeWithText("fechado").assertExists()
            shown.value = true
            rule.onNodeWithText("Curtir").assertExists()
            val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("reels", Context.MODE_PRIVATE)
            // The like made before any session was set is stored under the like_anon_ key of the
            // story id and is still there after the other user signs in.
            assertTrue(prefs.getBoolean("like_anon_reel-cafe", false))
        } finally {
            // Reset so later tests run without a signed-in user.
            ApiClients.sessionStore = null
        }
    }
}
