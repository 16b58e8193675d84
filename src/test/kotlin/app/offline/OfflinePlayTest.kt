/*
 * End-to-end Robolectric test from app launch. AppStartRule, at order 0, signs in a fresh user and
 * marks them VIP before the compose rule, at order 1, launches MainActivity. The test downloads a
 * movie from its own StubServer through OfflineDownloader and OfflineDownloadService, then stops
 * that server. It then reports the network as lost to every registered callback. The app is
 * expected to open the downloads screen by itself and play the finished file from the device until
 * it passes two seconds.
 */
package app.offline

import app.player2.findPlayerView
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import app.StubBackend
import app.browse.awaitNode
import app.start.AppStartRule
import app.start.vipStatusSaysVip
import com.solbetra.app.MainActivity
import com.solbetra.app.SolbetraApp
import com.solbetra.app.offline.OfflineDownloadService
import java.time.Duration
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer

/** A finished download, from the app's start: offline, the downloads screen opens by itself and the download plays from the device. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SolbetraApp::class, qualifiers = "w411dp-h2000dp")
class OfflinePlayTest {

    /**
     * Order 0 is the outer rule, so the sign-in and the VIP status are in place before the
     * activity rule at order 1 launches MainActivity.
     */
    @get:Rule(order = 0)
    val signedIn = AppStartRule {
        // The nanoTime suffix gives each run a new address, so the account never collides with one
        // made earlier.
        StubBackend.signIn("offline${System.nanoTime()}@mail.example")
        vipStatusSaysVip()
    }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Set once the download service is built; destroyed after the test.
     */
    private var service: ServiceController<OfflineDownloadService>? = null

    @After
    fun stopService() {
        service?.destroy()
    }

    /**
     * Null until a player view is in the window's hierarchy.
     */
    private fun playerView() = findPlayerView(rule.activity.window.decorView)

    /** Runs the main looper (where the manager and the player report) and the screen's clock until [done] holds. */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            // On timeout, the message lists the player's state, position, error and media URI, to
            // show where playback stalled.
            check(System.currentTimeMillis() < deadline) { "timed out; player: " + playerView()?.player?.let { listOf(it.playbackState, it.currentPosition, it.playerError, it.currentMediaItem?.localConfiguration?.uri) } }
            // The compose clock is advanced as well as the looper, since the screen's delays and
            // animations only move with it.
            rule.mainClock.advanceTimeBy(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun offlineTheDownloadsOpenAndAFinishedDownloadPlaysWithTheServerGone() {
        // Waits for the home screen's content before changing the network or starting anything.
        rule.awaitNode(hasText("Em alta"))
        // Online on a validated network, as the download manager asks; the movie comes from a backend of its own, stopped before playing.
        val connectivity = rule.activity.getSystemService(ConnectivityManager::class.java)!!
        // Same set-up as in the download test: an internet-capable, validated active network.
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        val server = StubServer.start(0)
        val key = OfflineDownloader.contentKey("movie", 101, 0, 0)
        // Runs startDownload on the test thread until its first suspension; idleUntil then waits
        // for it to finish.
        val started = GlobalScope.async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) {
            OfflineDownloader.startDownload(rule.activity, "http://127.0.0.1:${server.port()}/media/o-farol-720.mp4", MediaRef(101, "movie", 0, 0, "O Farol", key, null))
        }
        idleUntil { started.isCompleted }
        // Takes the intent the download queued and runs the service through onCreate and
        // onStartCommand.
        service = Robolectric.buildService(OfflineDownloadService::class.java, shadowOf(rule.activity.application).nextStartedService).create().startCommand(0, 1)
        idleUntil { OfflineDownloader.findById(key)?.isCompleted == true }
        // Once the server is stopped, nothing can be fetched over the network, so the playback
        // that follows must read the downloaded file.
        server.stop()

        // Every registered callback is told that the active network is gone; the !! throws if no
        // network is active.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(connectivity.activeNetwork!!) }
        // The downloads screen appears with no tap, and the test waits for its finished label.
        rule.awaitNode(hasText("Baixado ✓"))
        // The title can match more than one node, so the last match is clicked.
        rule.onAllNodesWithText("O Farol").onLast().performClick()
        // A position past 2 000 ms shows that playback keeps advancing, not just that it started.
        idleUntil { (playerView()?.player?.currentPosition ?: 0L) > 2_000L }
    }
}
