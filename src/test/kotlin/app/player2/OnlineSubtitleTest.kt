/*
 * Robolectric and Compose tests of online subtitles in the player. open() starts StubBackend and
 * composes the player for movie 101, playing an MP4 under the API base URL. Each test either picks
 * a subtitle from the "Legendas" list or presets the remembered choice in "sfv_preferences".
 * assertCuesAt then parks the player paused at a time and reads the subtitle view's current cues
 * by reflection, until they match the expected texts.
 */
package app.player2

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.media3.common.text.Cue
import app.StubBackend
import app.network.ApiClients
import java.time.Duration
import kotlin.math.abs
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Online subtitles in the player: found for the title, downloaded when chosen, their cues shown in time. */
@RunWith(RobolectricTestRunner::class)
class OnlineSubtitleTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private fun open() {
        // The backend is started before composing, so the player's first requests are answered.
        StubBackend.start()
        rule.setContent {
            PictureInPictureHelper.openPlayer(
                url = ApiClients.apiBaseUrl + "media/o-farol-720.mp4", isDirect = true, primaryArg = "", secondaryArg = "",
                tmdbId = 101, mediaType = "movie", season = 0, episode = 0, title = "O Farol", poster = null,
                startPosMs = 0, onBack = {}
            )
        }
    }

    private fun playerView() = findPlayerView(rule.activity.window.decorView)

    /** The texts that the player's subtitle view draws now. */
    @Suppress("UNCHECKED_CAST")
    private fun shownCues(): List<String> {
        // The subtitle view's first child is the output view that holds the cues being drawn.
        val output = playerView()!!.subtitleView!!.getChildAt(0)
        // Reflection reads the private "cues" field, so a rename of that field in media3 breaks
        // this helper.
        val cues = output.javaClass.getDeclaredField("cues").apply { isAccessible = true }.get(output) as List<Cue>
        // Only the plain text is compared; span styling is dropped by toString().
        return cues.map { it.text.toString() }
    }

    private fun runUntil(done: () -> Boolean) {
        // Unlike the looping helpers in the other files, this loop stops at the 60 s deadline, and
        // the assertTrue below reports the failure.
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            rule.mainClock.advanceTimeBy(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
        // done() is evaluated once more after the loop, so a condition reached on the last round
        // still passes.
        assertTrue("condition not reached", done())
    }

    /** Holds the player paused at [positionMs] until the subtitle view shows [texts]. */
    private fun assertCuesAt(positionMs: Long, texts: List<String>) = runUntil {
        // Player calls are made on the main thread through runOnUiThread.
        rule.runOnUiThread {
            // A seek happens only when the player is playing or has drifted more than 500 ms away,
            // so later rounds don't keep re-seeking. For example, paused at 3 200 it stays put,
            // while at 3 600 it seeks back to 3 000.
            playerView()!!.player!!.run { if (isPlaying || abs(currentPosition - positionMs) > 500) { pause(); seekTo(positionMs) } }
        }
        // The lists must match exactly, in count and in order.
        shownCues() == texts
    }

    @Test
    fun aSubtitleFoundOnlineShowsEachCueAtItsTime() {
        open()
        // Waits for playback before opening the subtitle menu.
        runUntil { playerView()?.player?.isPlaying == true }
        rule.onNodeWithText("Legendas").performClick()
        // The online results arrive asynchronously, so the test waits for the pt-BR entry to be
        // listed.
        runUntil { rule.onAllNodesWithText("Online: O Farol pt-BR").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Online: O Farol en").assertExists()
        // The entry is scrolled into view first, since it may lie outside the visible part of the
        // list.
        rule.onNodeWithText("Online: O Farol pt-BR").performScrollTo().performClick()
        // The choice is remembered once its text is in.
        val preferences = rule.activity.getSharedPreferences("sfv_preferences", Context.MODE_PRIVATE)
        // The choice is saved as "online" under "subtitle_track".
        runUntil { preferences.getString("subtitle_track", null) == "online" }

        assertCuesAt(3_000, listOf("Alguém precisa manter a luz acesa."))
        // At 7 s no cue is shown, which is the gap between the two cues.
        assertCuesAt(7_000, emptyList())
        assertCuesAt(9_000, listOf("O mar está calmo esta noite."))
    }

    @Test
    fun aRememberedOnlineChoiceLoadsTheTitlesPreferredSubtitle() {
        // commit() writes synchronously, so the choice is stored before open() composes the
        // player.
        rule.activity.getSharedPreferences("sfv_preferences", Context.MODE_PRIVATE).edit().putString("subtitle_track", "online").commit()
        open()
        runUntil { playerView()?.player?.isPlaying == true }
        // The remembered choice alone loads the subtitle; the cue at 31 s is shown without the
        // menu ever being opened.
        assertCuesAt(31_000, listOf("Farol de Santa Luzia"))
    }
}
