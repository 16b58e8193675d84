/*
 * Records one watched episode for a new StubBackend account, then builds the retrospective
 * directly with loadRetroImage and checks its stats and image shape. It then renders
 * RetrospectiveScreen, taps its share button, and checks the chooser, the shared file's
 * FileProvider authority and the PNG written under the cache directory.
 */
package app.retro

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import app.StubBackend
import app.api.WatchProgressRepository
import app.network.ApiClients
import com.solbetra.app.ui.retro.RetroReady
import com.solbetra.app.ui.retro.RetroState
import com.solbetra.app.ui.retro.RetrospectiveScreen
import com.solbetra.app.ui.retro.loadRetroImage
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RetrospectiveTest {

    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun theYearComesFromTheUsersHistoryAndIsSharedAsA9By16Image() {
        val store = StubBackend.signIn("retro@mail.example").also { ApiClients.sessionStore = it }
        runBlocking {
            WatchProgressRepository().recordWatchProgress(
                store.getAccessToken(), store.getUserId(), 201, "tv", 1, 2, "Rio Vermelho", "/p201.jpg", 1200, 3000,
            )
        }
        // As the screen counts it: in January the retrospective still covers the year before.
        val now = Calendar.getInstance()
        // The year used in the expected file name; for example, in January of year Y the file is
        // named for Y minus 1.
        val year = now.get(Calendar.YEAR) - if (now.get(Calendar.MONTH) == 0) 1 else 0
        var state: RetroState? = null
        // state keeps the last state the callback reported; the cast on the next line fails the
        // test unless it is RetroReady.
        runBlocking { loadRetroImage(context, now.get(Calendar.YEAR)) { state = it } }
        val ready = state as RetroReady
        assertEquals(listOf("Rio Vermelho"), ready.stats.topTitles.map { it.title })
        assertEquals(20, ready.stats.minutesWatched)
        // Checks a 9:16 width to height ratio without division: a 1080 by 1920 bitmap gives 9 ×
        // 1920 = 16 × 1080 = 17280.
        assertEquals(9 * ready.bitmap.height, 16 * ready.bitmap.width)

        rule.setContent { RetrospectiveScreen(onBack = {}) }
        val end = System.currentTimeMillis() + 10_000
        // Polls every 20 ms, idling the main looper, until the share button appears, for at most
        // 10 seconds.
        while (rule.onAllNodes(hasText("Compartilhar")).fetchSemanticsNodes().isEmpty()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        rule.onNodeWithText("Compartilhar").performScrollTo().performClick()

        // If nothing was started, the failure message carries the latest toast text.
        val chooser = checkNotNull(shadowOf(rule.activity).nextStartedActivity) { "not shared: " + ShadowToast.getTextOfLatestToast() }
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val image = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.solbetra.app.fileprovider", image.authority)
        assertTrue(File(context.cacheDir, "retro/minha-retrospectiva-$year.png").length() > 0)
    }
}
