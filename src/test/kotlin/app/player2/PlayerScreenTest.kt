/*
 * Robolectric tests of the player screen on a 1280×720 landscape configuration. open() starts
 * StubBackend and composes PictureInPictureHelper.openPlayer inside key(resume.value). Setting
 * resume to a new value therefore disposes of the player and opens it again, with that value
 * passed as startPosMs. The tests drive the screen through remote key events, taps on controls and
 * lifecycle moves. They then check the ExoPlayer found in the view tree, its track-selector
 * overrides, the subtitle view, the progress saved through WatchProgressRepository and the latest
 * toast.
 */
package app.player2

import android.content.pm.ActivityInfo
import android.os.Looper
import android.view.WindowManager
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.Lifecycle
import app.api.StreamCache
import app.api.WatchProgressRepository
import app.profile.ProfileStore
import kotlinx.coroutines.runBlocking
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.click
import androidx.media3.ui.AspectRatioFrameLayout
import org.robolectric.annotation.Config
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.SubtitleView
import app.StubBackend
import app.network.ApiClients
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** A TV-sized landscape screen, so that the controls' chip row fits. */
@Config(qualifiers = "w1280dp-h720dp-land")
@RunWith(RobolectricTestRunner::class)
class PlayerScreenTest {
    /**
     * A rule on ComponentActivity, so each test composes only the player content that open() or
     * the test itself sets.
     */
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /** The route's resume value; a new value opens the route again. */
    private val resume = mutableStateOf(0)

    /**
     * Becomes true only through the onBack passed to the player.
     */
    private var closed = false

    /**
     * Tests that check saved progress pass the signed-in user's id and token; the others leave
     * them empty.
     */
    private fun open(
        url: String, profileId: String = "", token: String = "",
        tmdbId: Int = 101, mediaType: String = "movie", season: Int = 0, episode: Int = 0, title: String = "O Farol"
    ) {
        StubBackend.start()
        rule.setContent {
            // Reading resume.value inside the content makes the composition restart when it
            // changes, and key() then builds a new player instead of reusing the old one.
            val resumeSec = resume.value
            key(resumeSec) {
                PictureInPictureHelper.openPlayer(
                    url = url, isDirect = true, primaryArg = profileId, secondaryArg = token,
                    tmdbId = tmdbId, mediaType = mediaType, season = season, episode = episode,
                    title = title, poster = null, startPosMs = resumeSec, onBack = { closed = true }
                )
            }
        }
    }

    /**
     * Null until the player view is attached to the window.
     */
    private fun playerView() = findPlayerView(rule.activity.window.decorView)

    /**
     * Throws if no player exists yet, so it is only called after a runUntil has seen playback.
     */
    private fun player(): Player = playerView()!!.player!!

    /** Lets the player's threads, the fake clock and the composition's clock run until [done] holds. */
    private fun runUntil(done: () -> Boolean) {
        // Each round moves the compose clock and the looper by 50 ms and sleeps 5 ms of real time,
        // for at most 20 s.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            rule.mainClock.advanceTimeBy(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
        // done() is checked once more, and a failure reports the player's error.
        assertTrue("condition not reached; error: " + playerView()?.player?.playerError, done())
    }

    /** A remote's key, down and up, as the activity receives it. */
    private fun pressKey(keyCode: Int) = rule.runOnUiThread {
        // Both the down and the up event are sent, since a handler may act on either one.
        rule.activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        rule.activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
    }

    @Test
    fun playsTheChosenServerAndShowsTheTitle() {
        open(ApiClients.apiBaseUrl + "media/o-farol-720.mp4")
        runUntil { playerView()?.player?.isPlaying == true }
        // PLAY while already playing leaves the screen in place, so the title is still shown.
        pressKey(KeyEvent.KEYCODE_MEDIA_PLAY)
        rule.onNodeWithText("O Farol").assertExists()
        // The player asks for sensor landscape and keeps the screen on while open.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, rule.activity.requestedOrientation)
        assertTrue(rule.activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        // The duration is cut to whole seconds before comparing; for example, 60 023 ms becomes 60
        // 000.
        assertEquals(60_000L, (player().duration / 1000) * 1000)
        rule.onNodeWithContentDescription("Voltar").performClick()
        assertTrue(closed)
    }

    @Test
    fun mediaKeysSeekTenSeconds() {
        open(ApiClients.apiBaseUrl + "media/o-farol-720.mp4")
        runUntil { playerView()?.player?.isPlaying == true }
        // Pausing fixes the position, so the sums below are exact.
        player().pause()
        val start = player().currentPosition
        // Two fast-forward presses move the position by +20 s in total, and one rewind press then
        // moves it back by 10 s.
        pressKey(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD)
        pressKey(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD)
        runUntil { player().currentPosition == start + 20_000 }
        pressKey(KeyEvent.KEYCODE_MEDIA_REWIND)
        runUntil { player().currentPosition == start + 10_000 }
    }

    @Test
    fun aFailingServerFallsOverToTheTitlesNextServer() {
        // The 1080 m3u8 server fails, and playback falls over to the title's 720 MP4 server, with
        // a toast about the switch.
        open(ApiClients.apiBaseUrl + "media/o-farol-1080.m3u8")
        runUntil { playerView()?.player?.isPlaying == true }
        assertTrue(player().currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("o-farol-720.mp4"))
        assertEquals("Trocando para Servidor 2...", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun stoppingRecordsTheProgressAndReopeningResumesThere() {
        // The returned store gives the user id and token that the player receives.
        val store = StubBackend.signIn("player@mail.example")
        // Resets the active profile, so none is left over from another test.
        ProfileStore.activeProfileFlow.value = null
        // Empties StreamCache both in memory and in its preferences, so the entry waited for next
        // must come from this playback.
        StreamCache.memory.clear()
        StreamCache.prefs?.edit()?.clear()?.commit()
        open(ApiClients.apiBaseUrl + "media/o-farol-720.mp4", profileId = store.getUserId()!!, token = store.getAccessToken()!!)
        // The player has resolved its stream once the cache holds the 720 MP4 URL for movie 101.
        runUntil { StreamCache.getEntry("movie", 101, 0, 0)?.url?.endsWith("o-farol-720.mp4") == true }
        player().pause()
        player().seekTo(30_000)
        // Moving to CREATED stops the activity, which makes the player record its progress.
        rule.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
        val repository = WatchProgressRepository()
        // The save reaches the backend asynchronously, so the test polls until a record exists.
        runUntil { runBlocking { repository.loadTitleProgress(101, "movie") }.isNotEmpty() }
        val saved = runBlocking { repository.loadTitleProgress(101, "movie") }.single()
        // The record is kept in whole seconds: 30 000 ms becomes 30, and the 60 s clip gives 60.
        assertEquals(30, saved.position_seconds)
        assertEquals(60, saved.duration_seconds)

        rule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        // The saved 30 reopens the route through key(), and the player must resume at 30 000 ms or
        // later.
        rule.runOnUiThread { resume.value = saved.position_seconds }
        rule.waitForIdle()
        runUntil { playerView()?.player?.isPlaying == true }
        assertTrue(player().currentPosition >= 30_000)
    }

    @Test
    fun stoppingBeforeTheDurationIsKnownRecordsNothing() {
        val store = StubBackend.signIn("sem.duracao@mail.example")
        ProfileStore.activeProfileFlow.value = null
        // Id 999 999 has no other server to fall over to, so the player ends on the error screen
        // without ever learning the duration.
        open(ApiClients.apiBaseUrl + "media/sem-servidor-1080.m3u8", profileId = store.getUserId()!!, token = store.getAccessToken()!!, tmdbId = 999_999)
        runUntil { rule.onAllNodesWithText("Não foi possível reproduzir").fetchSemanticsNodes().isNotEmpty() }
        // Past the ten seconds under which nothing is recorded.
        player().seekTo(30_000)
        // Stops the activity, the step that records progress when a duration is known.
        rule.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
        // The save, where one is made, runs at once on the IO threads.
        Thread.sleep(2_000)
        // No record exists for the title, not even at 30 s.
        assertTrue(runBlocking { WatchProgressRepository().loadTitleProgress(999_999, "movie") }.isEmpty())
    }

    @Test
    fun nextEpisodePlaysTheFollowingEpisode() {
        open(
            ApiClients.apiBaseUrl + "media/rio-vermelho-s1e1-480.mp4",
            tmdbId = 201, mediaType = "tv", season = 1, episode = 1, title = "Rio Vermelho"
        )
        runUntil { playerView()?.player?.isPlaying == true }
        // The pause is pressed before the tap on "Próximo".
        pressKey(KeyEvent.KEYCODE_MEDIA_PAUSE)
        rule.onNodeWithText("Próximo").performClick()
        // The next episode's URI ends in s1e2.
        runUntil { player().currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("rio-vermelho-s1e2-480.mp4") }
        rule.onNodeWithText("Temporada 1 · Episódio 2", substring = true).assertExists()
    }

    @Test
    fun theChosenAudioTrackIsAppliedWhenTheNextTitleOpens() {
        open(ApiClients.apiBaseUrl + "media/o-farol-720.mp4")
        // Waits until both audio groups are reported.
        runUntil { player().currentTracks.groups.count { it.type == C.TRACK_TYPE_AUDIO } == 2 }
        pressKey(KeyEvent.KEYCODE_MEDIA_PAUSE)
        // The second audio group's first format; its label and language build the menu entry
        // through trackLabel(1, …).
        val english = player().currentTracks.groups.filter { it.type == C.TRACK_TYPE_AUDIO }[1].getTrackFormat(0)
        rule.onNodeWithText("Áudio").performClick()
        rule.onNodeWithText(PlayerUtils.trackLabel(1, english.label, english.language)).performClick()

        // Reopens the player, then waits until its track selector carries an audio override in
        // that language.
        rule.runOnUiThread { resume.value = 1 }
        runUntil {
            (player() as ExoPlayer).trackSelector!!.parameters.overrides.values
                .any { it.type == C.TRACK_TYPE_AUDIO && it.mediaTrackGroup.getFormat(it.trackIndices[0]).language == english.language }
        }
    }

    /** The settings panel's subtitle style page. */
    private fun openSubtitleStyle() {
        rule.onNodeWithContentDescription("Ajustes").performClick()
        rule.onNodeWithText("Estilo da legenda", substring = true).performClick()
    }

    @Test
    fun aChosenSubtitleStyleIsWhatTheSubtitleViewUses() {
        open(ApiClients.apiBaseUrl + "media/o-farol-720.mp4")
        runUntil { playerView()?.player?.isPlaying == true }
        pressKey(KeyEvent.KEYCODE_MEDIA_PAUSE)
        openSubtitleStyle()
        // Tapping the colour row moves to the next colour, so a tap on "Branca" yields yellow.
        rule.onNodeWithText("Cor: Branca").performClick()
        rule.waitForIdle()
        // SubtitleView's private "style" field is read by reflection to get the style actually
        // applied.
        val style = SubtitleView::class.java.getDeclaredField("style").apply { isAccessible = true }.get(playerView()!!.subtitleView) as CaptionStyleCompat
        assertEquals(SubtitleColor.YELLOW.argb, style.foregroundColor)
    }

    @Test
    fun aChosenQualityPlaysThatVideoTrackAndTheCloseRowClosesTheSettings() {
        open(ApiClients.apiBaseUrl + "media/o-farol-720.mp4")
        runUntil { playerView()?.player?.isPlaying == true }
        pressKey(KeyEvent.KEYCODE_MEDIA_PAUSE)
        rule.onNodeWithContentDescription("Ajustes").performClick()
        rule.onNodeWithText("Qualidade: Automática").performClick()
        // Picking 36p adds a video override to the track selector.
        rule.onNodeWithText("36p").performClick()
        assertTrue((player() as ExoPlayer).trackSelector!!.parameters.overrides.values.any { it.type == C.TRACK_TYPE_VIDEO })
        rule.onNodeWithText("Qualidade: 36p").assertExists()
        rule.onNodeWithText("Fechar").performClick()
        // "Fechar" closes the settings, so the quality row disappears.
        rule.onNodeWithText("Qualidade: 36p").assertDoesNotExist()
    }

    @Test
    fun aChosenSubtitleStyleIsReadBackWhenThePlayerOpensAgain() {
        open(ApiClients.apiBaseUrl + "media/o-farol-720.mp4")
        // The style preferences are cleared after open(), and the player is reopened with resume
        // 1, so it starts from empty preferences.
        rule.activity.getSharedPreferences("streamflix_subtitle_style", 0).edit().clear().commit()
        rule.runOnUiThread { resume.value = 1 }
        runUntil { playerView()?.player?.isPlaying == true }
        pressKey(KeyEvent.KEYCODE_MEDIA_PAUSE)
        openSubtitleStyle()
        // Each tap moves a row to its next value: Média becomes Grande, Contorno becomes Sombra,
        // and +0.5s gives a 0.5 s delay.
        rule.onNodeWithText("Tamanho: Média").performClick()
        rule.onNodeWithText("Fundo: Contorno").performClick()
        rule.onNodeWithText("+0.5s").performClick()

        // A second reopen, which must read back all three saved values.
        rule.runOnUiThread { resume.value = 2 }
        runUntil { playerView()?.player?.isPlaying == true }
        pressKey(KeyEvent.KEYCODE_MEDIA_PAUSE)
        openSubtitleStyle()
        rule.onNodeWithText("Tamanho: Grande").assertExists()
        rule.onNodeWithText("Fundo: Sombra").assertExists()
        rule.onNodeWithText("Atraso: 0.5 s").assertExists()
    }

    @Test
    fun theErrorScreenShowsWhenNoServerIsLeft() {
        // With no server left, the player shows the error screen, with options to switch server or
        // leave.
        open(ApiClients.apiBaseUrl + "media/sem-servidor-1080.m3u8", tmdbId = 999_999)
        runUntil { rule.onAllNodesWithText("Não foi possível reproduzir").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Trocar servidor").assertExists()
        rule.onNodeWithText("Sair").performClick()
        assertTrue(closed)
    }

    @Test
    fun theControlsHideWhilePlayingAndATapShowsThem() {
        open(ApiClients.apiBaseUrl + "media/o-farol-720.mp4")
        runUntil { playerView()?.player?.isPlaying == true }
        // While playing, the pause button is shown; the title later hides on its own, and a tap at
        // the centre brings it back.
        rule.onNodeWithContentDescription("Pausar").assertExists()
        runUntil { rule.onAllNodesWithText("O Farol").fetchSemanticsNodes().isEmpty() }
        rule.onRoot().performTouchInput { click(center) }
        runUntil { rule.onAllNodesWithText("O Farol").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun theTenSecondButtonsMoveThePosition() {
        open(ApiClients.apiBaseUrl + "media/o-farol-720.mp4")
        runUntil { playerView()?.player?.isPlaying == true }
        rule.onNodeWithContentDescription("Pausar").performClick()
        // Waits for the pause to take effect before seeking.
        runUntil { !player().isPlaying }
        // A paused player may still report a few more milliseconds; a seek fixes where it stands.
        player().seekTo(5_000)
        val start = player().currentPosition
        rule.onNodeWithContentDescription("Avançar 10 segundos").performClick()
        rule.onNodeWithContentDescription("Avançar 10 segundos").performClick()
        // The buttons seek at once, so no runUntil is needed: start + 20 000, then start + 10 000.
        assertEquals(start + 20_000, player().currentPosition)
        rule.onNodeWithContentDescription("Voltar 10 segundos").performClick()
        assertEquals(start + 10_000, player().currentPosition)
    }

    @Test
    fun theAspectChipCyclesTheVideosResizeMode() {
        open(ApiClients.apiBaseUrl + "media/o-farol-720.mp4")
        runUntil { playerView()?.player?.isPlaying == true }
        pressKey(KeyEvent.KEYCODE_MEDIA_PAUSE)
        // The chip's label names the current mode, and each tap moves to the next one. Two taps
        // give ZOOM, and the third, on "Zoom", returns to FIT.
        rule.onNodeWithText("Ajustar").performClick()
        rule.onNodeWithText("Preencher").performClick()
        rule.waitForIdle()
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, playerView()!!.resizeMode)
        rule.onNodeWithText("Zoom").performClick()
        rule.waitForIdle()
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, playerView()!!.resizeMode)
    }

    @Test
    fun theSleepTimerPausesThePlayerWhenItRunsOut() {
        open(ApiClients.apiBaseUrl + "media/o-farol-720.mp4")
        runUntil { playerView()?.player?.isPlaying == true }
        pressKey(KeyEvent.KEYCODE_MEDIA_PAUSE)
        rule.onNodeWithContentDescription("Ajustes").performClick()
        rule.onNodeWithText("Timer: Desligado").performClick()
        // A 15-minute sleep timer is chosen, and playback is then resumed.
        rule.onNodeWithText("15 min").performClick()
        rule.runOnUiThread { player().play() }
        // After 14 minutes of both clocks, the player still wants to play.
        rule.mainClock.advanceTimeBy(14 * 60_000L)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14))
        assertTrue(player().playWhenReady)
        // One more minute runs the timer out; the player stops wanting to play, and a toast says
        // goodnight.
        rule.mainClock.advanceTimeBy(60_000L)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        runUntil { !player().playWhenReady }
        assertEquals("Timer: vídeo pausado. Boa noite!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theEndOfEpisodeTimerKeepsTheNextEpisodeFromStarting() {
        open(
            ApiClients.apiBaseUrl + "media/rio-vermelho-s1e1-480.mp4",
            tmdbId = 201, mediaType = "tv", season = 1, episode = 1, title = "Rio Vermelho"
        )
        runUntil { playerView()?.player?.isPlaying == true }
        pressKey(KeyEvent.KEYCODE_MEDIA_PAUSE)
        rule.onNodeWithContentDescription("Ajustes").performClick()
        rule.onNodeWithText("Timer: Desligado").performClick()
        rule.onNodeWithText("Fim do episódio").performClick()
        // Seeks to one second before the end and plays, so the episode ends quickly.
        rule.runOnUiThread { player().seekTo(player().duration - 1_000); player().play() }
        runUntil { player().playbackState == Player.STATE_ENDED }
        assertEquals("Timer: fim do episódio. Boa noite!", ShadowToast.getTextOfLatestToast())
        // Past the end card's ten-second countdown, the episode is still the first one, at its end.
        repeat(300) {
            rule.mainClock.advanceTimeBy(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
        assertTrue(player().currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("rio-vermelho-s1e1-480.mp4"))
        assertEquals(Player.STATE_ENDED, player().playbackState)
    }

    @Test
    fun leavingWithBackRecordsTheProgressWithoutAStop() {
        val store = StubBackend.signIn("back@mail.example")
        ProfileStore.activeProfileFlow.value = null
        // onBack sets this to false, which removes the player from the composition.
        val shown = mutableStateOf(true)
        rule.setContent {
            if (shown.value) PictureInPictureHelper.openPlayer(
                url = ApiClients.apiBaseUrl + "media/o-farol-720.mp4", isDirect = true,
                primaryArg = store.getUserId()!!, secondaryArg = store.getAccessToken()!!, tmdbId = 101,
                mediaType = "movie", season = 0, episode = 0, title = "O Farol", poster = null, startPosMs = 0,
                onBack = { shown.value = false }
            )
        }
        runUntil { playerView()?.player?.isPlaying == true }
        pressKey(KeyEvent.KEYCODE_MEDIA_PAUSE)
        // Seeks to 20 s before leaving with the back button.
        player().seekTo(20_000)
        rule.onNodeWithContentDescription("Voltar").performClick()
        val repository = WatchProgressRepository()
        runUntil { runBlocking { repository.loadTitleProgress(101, "movie") }.isNotEmpty() }
        // The recorded position is 20 000 ms in whole seconds.
        assertEquals(20, runBlocking { repository.loadTitleProgress(101, "movie") }.single().position_seconds)
        // The activity is still resumed, so the save came from leaving the player, not from a
        // stop.
        assertEquals(Lifecycle.State.RESUMED, rule.activity.lifecycle.currentState)
    }
}
