package app.player2

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import app.StubBackend
import app.network.ApiClients
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlayerScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private fun open(url: String, tmdbId: Int = 101, mediaType: String = "movie", resumeSec: Int = 0) {
        StubBackend.start()
        rule.setContent {
            PictureInPictureHelper.openPlayer(
                url = url, isDirect = true, primaryArg = "", secondaryArg = "",
                tmdbId = tmdbId, mediaType = mediaType, season = 0, episode = 0,
                title = "O Farol", poster = null, startPosMs = resumeSec, onBack = {}
            )
        }
    }

    private fun playerView(view: View = rule.activity.window.decorView): PlayerView? =
        view as? PlayerView ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { playerView(g.getChildAt(it)) } }

    private fun player(): Player = playerView()!!.player!!

    /** Lets the player's threads and the fake clock run until [done] holds. */
    private fun runUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
        assertTrue("condition not reached", done())
    }

    @Test
    fun playsTheChosenServerAndShowsTheTitle() {
        open(ApiClients.apiBaseUrl + "media/o-farol-720.mp4")
        runUntil { playerView()?.player?.isPlaying == true }
        rule.onNodeWithText("O Farol").assertExists()
        assertEquals(60_000L, (player().duration / 1000) * 1000)
    }
}
