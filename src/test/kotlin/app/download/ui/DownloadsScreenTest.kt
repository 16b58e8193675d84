/*
 * Runs a real download through OfflineDownloader and its service, then checks that DownloadsScreen
 * lists it and can delete it. The test marks the network as connected and validated, and grants
 * VIP only around the start call. It plays Android's part by turning each started-service intent
 * into a command on OfflineDownloadService. idleUntil advances both the compose clock and the main
 * looper, so the download and the screen both make progress. Every service built is destroyed
 * after the test.
 */
package app.download.ui

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.StubBackend
import app.api.VipState
import app.network.ApiClients
import app.offline.MediaRef
import app.offline.OfflineDownloader
import com.solbetra.app.offline.OfflineDownloadService
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Its own sandbox, so that the download manager it starts is not the one of the other download tests. */
@Config(instrumentedPackages = ["app.download.ui"])
@RunWith(RobolectricTestRunner::class)
class DownloadsScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private val services = mutableListOf<ServiceController<OfflineDownloadService>>()


    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            // Unlike a plain looper wait, each pass also advances the compose clock by 100 ms, so
            // the screen recomposes as the download state changes.
            rule.mainClock.advanceTimeBy(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** What Android does with the service intent that the app sent: starts the download service with it. */
    private fun runStartedService() {
        val intent = shadowOf(rule.activity.application).nextStartedService
        // A running service takes the next command itself: the manager serves one service at a time.
        val running = services.lastOrNull()
        // startCommand takes (flags, startId): the first command gets start id 1, and the next one
        // sent to the same service gets id 2.
        if (running != null) running.withIntent(intent).startCommand(0, 2)
        else services += Robolectric.buildService(OfflineDownloadService::class.java, intent).create().startCommand(0, 1)
    }

    @After
    fun stopServices() = services.forEach { it.destroy() }

    @Test
    fun aFinishedDownloadIsListedWithItsStateAndCanBeDeleted() {
        StubBackend.start()
        // Marks the active network as having the internet and validated capabilities before the
        // download starts.
        val connectivity = rule.activity.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // The same key, built from kind, id and two zeros, is what findById is queried with to
        // follow the download.
        val key = OfflineDownloader.contentKey("movie", 101, 0, 0)
        val ref = MediaRef(101, "movie", 0, 0, "O Farol", key, null)
        // VIP for this test only.
        VipState.setVipUntil(Instant.now().plusSeconds(3600).toString(), false)
        // The finally resets VIP even if the start fails or times out, so no later code runs as
        // VIP.
        try {
            // UNDISPATCHED on Unconfined runs startDownload on this thread up to its first
            // suspension; idleUntil then runs the looper until it completes.
            val started = GlobalScope.async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) {
                OfflineDownloader.startDownload(rule.activity, ApiClients.apiBaseUrl + "media/o-farol-720.mp4", ref)
            }
            idleUntil { started.isCompleted }
        } finally {
            VipState.setVipUntil(null, false)
        }
        // Starting the download sent a service intent. It is handed to the service here, and the
        // test then waits for the record to be marked completed.
        runStartedService()
        idleUntil { OfflineDownloader.findById(key)?.isCompleted == true }

        rule.setContent { DownloadsScreen({}, {}) }
        idleUntil { rule.onAllNodesWithText("Baixado ✓").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("O Farol").assertExists()
        // The first "Apagar" is the icon's content description. Confirming with the dialog button
        // of the same text sends another service intent, which the running service takes.
        rule.onNodeWithContentDescription("Apagar").performClick()
        rule.onNodeWithText("Apagar download?").assertExists()
        rule.onNodeWithText("Apagar").performClick()
        runStartedService()
        // The record goes first, then the screen's empty message confirms that the list reloaded.
        idleUntil { OfflineDownloader.findById(key) == null }
        idleUntil { rule.onAllNodesWithText("Nenhum download ainda.").fetchSemanticsNodes().isNotEmpty() }
        assertNull(OfflineDownloader.findById(key))
    }
}
