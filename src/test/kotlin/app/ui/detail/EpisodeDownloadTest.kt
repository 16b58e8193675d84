/*
 * Taps the download button of one episode card and reads the toast it leaves. tapDownload loads
 * series 201's detail state from StubBackend and renders a single card for episode 1 with
 * EpisodeItemRenderer inside a LazyColumn. It then taps the button and idles the main looper until
 * any toast appears. The two tests differ only in VipState: with a future VIP expiry the download
 * starts, and without one it is refused, though the card's own VIP flag is true in both.
 */
package app.ui.detail

import android.os.Looper
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import app.StubBackend
import app.api.VipState
import com.solbetra.app.network.TmdbEpisode
import com.solbetra.app.ui.detail.DetailViewModel
import java.time.Instant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The episode card's download button (EpisodeItemRenderer → PlayerSetupAction → DetailScreen.playEpisode). */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the download manager started here stays in OfflineDownloader, bound to this test's device.
@Config(instrumentedPackages = ["app.offline"])
class EpisodeDownloadTest {

    @get:Rule
    val rule = createComposeRule()

    @After
    fun notVip() {
        // Clears the VIP expiry set by the first test, so it cannot carry over.
        VipState.setVipUntil(null, false)
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Episode 1 of series 201 as the episode list draws it, the screen's VIP flag set; its download button tapped. */
    private fun tapDownload() {
        StubBackend.start()
        val model = DetailViewModel(201, "tv", -1, -1)
        // The card needs a loaded DetailUiState, so the model is polled until it has one.
        idleUntil { model.uiState.value is DetailUiState }
        val state = model.uiState.value as DetailUiState
        rule.setContent {
            val card = EpisodeItemRenderer(
                listOf(TmdbEpisode(1, "Piloto")), SeriesProgress(emptyList(), emptySet()), 1, state, {}, mutableStateMapOf(),
                mutableStateOf(true), {}, { _, _, _, _ -> }, "Rio Vermelho", "", mutableStateOf(emptyList()), "tv",
                rememberCoroutineScope(), LocalContext.current,
            )
            // Draws the card's item at index 0, the one episode.
            LazyColumn { item { card(this, 0) } }
        }
        rule.onNodeWithContentDescription("Baixar para ver sem internet").performClick()
        // Any toast ends the wait; the tests then compare its text.
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
    }

    @Test
    fun aVipUserStartsTheEpisodeDownload() {
        // VIP for this test only.
        VipState.setVipUntil(Instant.now().plusSeconds(3600).toString(), false)
        tapDownload()
        assertEquals("Download começou. Acompanhe em Perfil → Downloads", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aUserWhoseVipEndedIsToldDownloadsAreForVip() {
        tapDownload()
        assertEquals("Baixar para ver sem internet é do VIP", ShadowToast.getTextOfLatestToast())
    }
}
