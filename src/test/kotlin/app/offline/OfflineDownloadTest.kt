/*
 * Robolectric tests of the offline download path. A request comes either from the player's
 * DownloadClickAction or straight from OfflineDownloader.startDownload, and it is checked for VIP
 * status and for the kind of source. An accepted request leaves a started-service intent, which
 * runStartedService hands to a real OfflineDownloadService. The test then pumps the main looper
 * with idleUntil until OfflineDownloader reports the entry complete. Each test relies on online()
 * having marked the active network as internet-capable and validated, and on stopService()
 * destroying any service that was built.
 */
package app.offline

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import app.api.VipState
import app.player2.DownloadClickAction
import com.solbetra.app.offline.OfflineDownloadService
import java.net.URL
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class OfflineDownloadTest {
    /**
     * The application context used for every call. It is cast to Application wherever the shadow's
     * queue of started services is read.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** Runs the main looper (where the manager and the player report) until [done] holds. */
    private fun idleUntil(done: () -> Boolean) {
        // A 20 s wall-clock budget. Each round runs 100 ms of looper time plus 20 ms of real
        // sleep, so a wait that needs more real time than this fails with "timed out".
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Idling the looper only runs main-thread tasks. The real sleep gives work on other
            // threads, such as the download itself, time to post its results.
            Thread.sleep(20)
        }
    }

    /**
     * Stays null in tests that never start the service, so the destroy in stopService is skipped
     * for them.
     */
    private var service: ServiceController<OfflineDownloadService>? = null

    /** What Android does with the service intent that the app sent: starts the download service with it. */
    private fun runStartedService() {
        // Takes the next queued start intent, so this must run after the request that sent it, and
        // each call consumes one start.
        val intent = shadowOf(context as Application).nextStartedService
        // create() then startCommand(0, 1) follow the service lifecycle: onCreate, then
        // onStartCommand with flags 0 and start id 1.
        service = Robolectric.buildService(OfflineDownloadService::class.java, intent).create().startCommand(0, 1)
    }

    /** The device is online: the download manager waits for a validated network. */
    @Before
    fun online() {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        // Both INTERNET and VALIDATED are added, since a network with internet alone would not
        // count as validated.
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // Attaches the capabilities to whatever network is active now, so a lookup of the active
        // network's capabilities returns them.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    @After
    fun stopService() {
        // The safe call skips destroy when no service was built; destroy runs the service's
        // onDestroy.
        service?.destroy()
    }

    /**
     * Runs the suspending startDownload from plain test code and returns the message it produces,
     * or null.
     */
    private fun download(url: String, ref: MediaRef): String? {
        // Unconfined with UNDISPATCHED runs the body on the test thread up to its first
        // suspension; the rest resumes wherever the awaited work resumes it, so the main looper
        // must be pumped below.
        val result = GlobalScope.async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) {
            OfflineDownloader.startDownload(context, url, ref)
        }
        idleUntil { result.isCompleted }
        // getCompleted is only valid on a finished Deferred; idleUntil either guarantees that or
        // throws first.
        return result.getCompleted()
    }

    /** The player's download button, as the player builds it for the episode that plays [url]. */
    private fun downloadButton(url: String, entry: DownloadEntry?) = DownloadClickAction(
        entry, context, 201, true, OfflineDownloader.contentKey("tv", 201, 1, 1),
        mutableStateOf(url), mutableStateOf(1), mutableStateOf(1), mutableStateOf("Rio Vermelho T1:E1"),
        mutableStateOf(mapOf(url to "http://127.0.0.1/img/rio.jpg")), mutableStateOf(0L),
    )

    @Test
    fun aVipUserDownloadsAnEpisodeThatIsListedOnce() {
        // The port is not fixed here; every URL below is built from server.port().
        val server = StubServer.start(0)
        // Asks the server for the sources of tv 201, season 1, episode 1, and parses the JSON
        // body.
        val sources = JSONObject(URL("http://127.0.0.1:${server.port()}/api/media-sources?tmdb_id=201&type=tv&season=1&episode=1").readText())
            .getJSONArray("sources")
        // The first source whose URL ends in .mp4; first() throws if there is none, failing the
        // test right there.
        val url = (0 until sources.length()).map { sources.getJSONObject(it).getString("source_url") }.first { it.endsWith(".mp4") }
        // The key the download entry is stored under, used with findById below.
        val key = OfflineDownloader.contentKey("tv", 201, 1, 1)
        // VIP for this test only.
        VipState.setVipUntil(Instant.now().plusSeconds(3600).toString(), false)
        // The finally clears VIP even if the toast assertion fails, so aUserWithoutVipIsRefused
        // does not see a VIP left over from this test.
        try {
            // The trailing () invokes the action the way a tap on the button would. With a null
            // entry, the action treats the episode as not yet downloaded.
            downloadButton(url, null)()
            // The action reports through a toast after asynchronous work, so the test waits for a
            // toast before reading it.
            idleUntil { ShadowToast.getTextOfLatestToast() != null }
            assertEquals("Download começou. Acompanhe em Perfil → Downloads", ShadowToast.getTextOfLatestToast())
        } finally {
            VipState.setVipUntil(null, false)
        }
        // VIP is already cleared here. The service then runs the download that was accepted while
        // the user was VIP.
        runStartedService()
        // The looper is pumped until the stored entry is complete, or the wait times out after 20
        // s.
        idleUntil { OfflineDownloader.findById(key)?.isCompleted == true }
        val entry = OfflineDownloader.findById(key)!!
        assertEquals("Rio Vermelho T1:E1", entry.ref.title)
        assertEquals("http://127.0.0.1/img/rio.jpg", entry.ref.poster)
        // Progress is a percentage as a Float, so a finished download reads exactly 100f.
        assertEquals(100f, entry.progress)
        // A lookup by source URL and a lookup by content key must give the same entry.
        assertEquals(entry, OfflineDownloader.findByUrl(url))
        // Asking again doesn't download it twice.
        assertEquals("Já está nos seus downloads", download(url, entry.ref))
        // VIP is cleared by now, yet the toast is the already-downloaded one, not the refusal,
        // because a non-null entry is passed.
        downloadButton(url, entry)()
        assertEquals("Já está nos seus downloads (Perfil → Downloads)", ShadowToast.getTextOfLatestToast())
        server.stop()

    }

    @Test
    fun aUserWithoutVipIsRefused() {
        // No VIP is set, and the refusal toast is asserted at once without idling, so the refusal
        // is shown synchronously.
        downloadButton("http://127.0.0.1/media/rio-vermelho-s1e1-480.mp4", null)()
        assertEquals("Baixar para ver sem internet é do VIP", ShadowToast.getTextOfLatestToast())
        // No intent was queued, so the download service was never asked to start.
        assertNull(shadowOf(context as Application).nextStartedService)
    }

    @Test
    fun liveStreamsAreRefused() {
        // A movie reference uses season 0 and episode 0, both in the MediaRef and in its content
        // key.
        val ref = MediaRef(103, "movie", 0, 0, "Ao Vivo", OfflineDownloader.contentKey("movie", 103, 0, 0), null)
        // An rtmp live URL is refused with a message returned by startDownload, without any
        // service or VIP check being needed.
        assertEquals("Esta fonte é ao vivo e não dá para baixar.", download("rtmp://127.0.0.1/live/canal", ref))
        // The refusal stores no entry under the key.
        assertNull(OfflineDownloader.findById(ref.key))
    }
}
