/*
 * Robolectric tests, from app launch, of the gate before the player, a locked episode and the
 * skip-intro button. signedIn, at order 0, signs in a fresh user before the rule at order 1
 * launches MainActivity. Only the intro test turns VIP on afterwards, with vipStatusSaysVip.
 * openTheGate walks from the home screen through O Farol's server list to the gate of its second
 * server. runUntil advances the composition clock and the main looper together until the player
 * reaches a wanted state.
 */
package app.player2

import android.net.ConnectivityManager
import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.media3.common.Player
import app.StubBackend
import app.browse.awaitNode
import app.start.AppStartRule
import app.start.tap
import app.start.vipStatusSaysVip
import com.solbetra.app.MainActivity
import com.solbetra.app.SolbetraApp
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Around playback, from the app's start: the gate before the player, a locked episode, the served intro. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SolbetraApp::class, qualifiers = "w411dp-h2000dp")
class PlaybackFromStartTest {

    /**
     * The nanoTime suffix gives each run its own account address.
     */
    @get:Rule(order = 0)
    val signedIn = AppStartRule { StubBackend.signIn("play${System.nanoTime()}@mail.example") }

    /**
     * Order 1 runs inside the sign-in rule, so the activity starts signed in.
     */
    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun playerView() = findPlayerView(rule.activity.window.decorView)

    /** Lets the player's threads, the fake clock and the composition's clock run until [done] holds. */
    private fun runUntil(done: () -> Boolean) {
        // A 20 s real-time budget; the timeout message carries the player's error, if any.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out; player error: " + playerView()?.player?.playerError }
            // Both clocks move by 50 ms per round, so compose delays and main-looper tasks stay in
            // step.
            rule.mainClock.advanceTimeBy(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    /** From home: O Farol's servers, then its MP4 server, which an unpaid user reaches through the gate. */
    private fun openTheGate() {
        rule.awaitNode(hasText("Em alta"))
        rule.tap("O Farol")
        rule.tap("▶ Assistir")
        // The server list is shown once this quality line appears.
        rule.awaitNode(hasText("720p · Legendado · 1.2 GB"))
        // The label can match more than one node, so the last one is clicked.
        rule.onAllNodesWithText("Servidor 2").onLast().performClick()
        // The gate is reached once its VIP button is shown.
        rule.awaitNode(hasText("⚡ Pular tudo — seja VIP"))
    }

    @Test
    fun pularTudoUnpaidOpensTheVipPage() {
        openTheGate()
        // For a user without VIP, this button leads to the VIP page, which says the user is not
        // VIP yet.
        rule.tap("⚡ Pular tudo — seja VIP")
        rule.awaitNode(hasText("Você ainda não é VIP"))
    }

    @Test
    fun withoutANetworkTheGateCountsDownThenOpensThePlayer() {
        openTheGate()
        val connectivity = shadowOf(rule.activity.getSystemService(ConnectivityManager::class.java))
        // With no default network active and no active network info, the app sees the device as
        // offline.
        connectivity.setDefaultNetworkActive(false)
        // The ad button is tapped with no network, which leads to the countdown.
        connectivity.setActiveNetworkInfo(null)
        rule.tap("▶ Assistir anúncio e liberar grátis")
        // Frame by frame, so that the countdown's frame is seen before the player replaces it.
        var countedDown = false
        val deadline = System.currentTimeMillis() + 20_000
        // Loops until a player view exists, and fails after 20 s.
        while (playerView() == null) {
            check(System.currentTimeMillis() < deadline) { "no player" }
            rule.mainClock.advanceTimeByFrame()
            shadowOf(Looper.getMainLooper()).idle()
            // A substring match, since the countdown text goes on past "Liberando em". Once seen,
            // countedDown stays true.
            countedDown = countedDown || rule.onAllNodesWithText("Liberando em", substring = true).fetchSemanticsNodes().isNotEmpty()
        }
        assertTrue(countedDown)
    }

    @Test
    fun anUnpaidTapOnALockedEpisodeShowsTheVipLock() {
        rule.awaitNode(hasText("Em alta"))
        rule.tap("Rio Vermelho")
        // The lock icon is tapped on the locked episode.
        rule.tap("🔒")
        rule.awaitNode(hasText("Conteúdo exclusivo VIP"))
        // The lock is shown instead of a server lookup result, so the no-server message never
        // appears.
        rule.onNodeWithText("Nenhum servidor agora.").assertDoesNotExist()
    }

    @Test
    fun aServedIntroShowsPularAberturaAndSkipsToItsEnd() {
        // VIP is set after launch but before home shows, so the player path opens without the
        // gate.
        vipStatusSaysVip()
        rule.awaitNode(hasText("Em alta"))
        rule.tap("Rio Vermelho")
        rule.awaitNode(hasContentDescription("Assistir episódio 1"))
        // The content description can also match nodes without a click action, so the matches are
        // filtered and the first is clicked.
        rule.onAllNodes(hasContentDescription("Assistir episódio 1") and hasClickAction())[0].performClick()
        rule.awaitNode(hasText("480p · Nacional · 300 MB"))
        rule.onAllNodesWithText("Servidor 2").onLast().performClick()
        runUntil { playerView()?.player?.isPlaying == true }
        val player = playerView()!!.player!!
        // The seek runs on the main thread and lands inside the intro, where the skip button is
        // offered.
        rule.runOnUiThread { player.seekTo(8_000) }
        runUntil { rule.onAllNodesWithText("Pular abertura").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Pular abertura").performClick()
        // The skip lands on 18 000 ms, the end of the intro served for this episode.
        assertEquals(18_000L, player.currentPosition)
    }
}
