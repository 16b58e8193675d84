/*
 * Drives DetailViewModel directly, without UI, over StubBackend. Each test opens a model, polls
 * its uiState while idling the main looper and asserts on the loaded DetailUiState, then
 * cross-checks the server through the repositories or a raw REST read. The tests cover loading and
 * errors, the favourite toggle, seasons with recorded progress, VIP locks and episode sources, and
 * the comment post, vote, report and delete rules. Every test starts signed out without profiles,
 * and VIP, which lives in the global VipState, is cleared after each.
 */
package app.ui.detail

import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.StubBackend
import app.api.AuthSessionStore
import app.api.CommentRepository
import app.api.FavoritesRepository
import app.api.VipState
import app.network.ApiClients
import app.ui.callbacks.FetchContinuation
import com.solbetra.app.network.VipSource
import com.solbetra.app.ui.detail.DetailViewModel
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
class DetailViewModelTest {

    @Before
    fun signedOut() = signedOutWithoutProfiles()

    @After
    fun notVip() {
        VipState.vipUntilMs = 0
        VipState.vipStateFlow.value = false
    }

    /** Runs the main looper (where the view model's work resumes) until [read] gives a value. */
    private fun <T> await(what: String, millis: Long = 20_000, read: () -> T?): T {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * Null while uiState holds anything other than a DetailUiState, or while done rejects it,
     * which keeps await polling.
     */
    private fun DetailViewModel.state(what: String = "details", done: (DetailUiState) -> Boolean = { true }) =
        await(what) { (uiState.value as? DetailUiState)?.takeIf(done) }

    /** The detail route builds the model with the user's id, access token and name. */
    private fun open(id: Int, type: String, user: AuthSessionStore? = null, season: Int = -1, episode: Int = -1) =
        DetailViewModel(id, type, season, episode, user?.getUserId(), user?.getAccessToken(), user?.let { "leitor" })

    /** The heart (FetchContinuation kind 8): shows the change, then saves it. */
    private fun DetailViewModel.tapHeart() {
        // Waits for the details first, so the toggle acts on a loaded state.
        state()
        FetchContinuation(0, this, DetailViewModel::class.java, "toggleFavorite", "toggleFavorite()V", 0, 8)()
        state("favourite saved") { !it.isFavoriteUpdating }
    }

    @Test
    fun movieAndSeriesLoadAndAnUnknownTitleIsAnError() {
        val movie = open(101, "movie").state("movie sources") { !it.loading && it.collection.isNotEmpty() && it.recommendations.isNotEmpty() }
        assertEquals("O Farol", movie.details.title)
        assertTrue(movie.details.credits?.cast.orEmpty().isNotEmpty())
        // The movie's own collection leaves the movie itself out.
        assertFalse(101 in movie.collection.map { it.id })

        val series = open(201, "tv").state("episodes") { it.episodes.isNotEmpty() && it.sourceEpisodes != null }
        assertEquals("Rio Vermelho", series.details.name)
        assertEquals(1, series.selectedSeason)
        assertEquals(listOf(1, 2, 3, 4), series.episodes.map { it.episode_number })
        // Series 201 has a free-episode limit of 2, which the VIP test below runs into with
        // episode 3.
        assertEquals(2, series.vipConfig?.vip_free_episode_limit)

        val missing = open(999, "movie")
        // An unknown id ends in ErrorState rather than a DetailUiState.
        await("error") { missing.uiState.value as? ErrorState }
    }

    @Test
    fun aFavouriteSurvivesReopeningAndCanBeTakenBack() {
        val user = StubBackend.signIn("coracao@mail.example")
        val first = open(202, "tv", user)
        // Lets the saved flag's lookup (started with the details) answer before the tap.
        first.state()
        // A wait for null can only time out; runCatching swallows that, leaving a 1.5 s pause with
        // the looper running.
        runCatching { await("lookup", 1_500) { null } }
        assertFalse(first.state().isFavorite)
        first.tapHeart()
        assertTrue(first.state().isFavorite)

        // A fresh model, so its heart can only come from the server's saved flag.
        val reopened = open(202, "tv", user)
        reopened.state("saved heart") { it.isFavorite }
        reopened.tapHeart()
        assertFalse(reopened.state().isFavorite)
        // The server agrees the favourite was removed.
        assertFalse(runBlocking { FavoritesRepository().isFavorite(user.getAccessToken()!!, user.getUserId(), 202, "tv") })
    }

    @Test
    fun seasonsAndTheirEpisodesCarryTheRecordedProgress() {
        val user = signInWithSeriesProgress("serie@mail.example")
        val vm = open(204, "tv", user)
        // Series 204's first season has three episodes, so three rows mean it has loaded.
        vm.state("season 1") { it.episodes.size == 3 }
        vm.selectSeason(2)
        // Read before the main looper runs, which could already hold the season's answer.
        assertTrue((vm.uiState.value as DetailUiState).isLoadingEpisodes)
        assertEquals(listOf(1, 2, 3, 4), vm.state("season 2") { !it.isLoadingEpisodes }.episodes.map { it.episode_number })

        val progress = mutableStateOf<SeriesProgress?>(null)
        // Fills progress straight from the server, apart from the view model.
        runBlocking { LoadSeasonsData(true, 204, progress)() }
        // Entries are cast to the network type to read season, episode and position.
        val rows = progress.value!!.entries.map { it as com.solbetra.app.network.WatchProgressEntry }
        // Only episode 1 of season 2 sits at 300 s, as signInWithSeriesProgress recorded it.
        assertEquals(listOf(300), rows.filter { it.season == 2 && it.episode == 1 }.map { it.position_seconds })

        // Opened on an episode without VIP: the episode is marked, no sources are fetched.
        val deepLinked = open(204, "tv", user, season = 2, episode = 3).state("deep link") { it.selectedItem == 3 }
        assertEquals(2, deepLinked.currentSeason)
        assertTrue(deepLinked.playerSources.isEmpty())
    }

    @Test
    fun aVipOnlyTitleIsLockedWhileAFreeTitleListsItsServers() {
        val locked = open(102, "movie").state("locked movie") { !it.loading }
        assertTrue(locked.sources.isEmpty())
        assertEquals(true, locked.vipConfig?.vip_lock)

        val free = open(101, "movie").state("free movie") { !it.loading }
        assertEquals(listOf("Servidor 1", "Servidor 2"), free.sources.map { it.source_label })

        // Without VIP, picking an episode only records it; with VIP its sources load, up to the
        // free-episode limit the server keeps.
        val series = open(201, "tv")
        series.state("series") { it.vipConfig != null }
        // Without VIP the callback must never run; calling it fails the test.
        series.saveProgress(1, 1, true) { throw AssertionError("no sources without VIP") }
        assertEquals(1 to 1, series.state().let { it.currentSeason to it.selectedItem })
        assertTrue(series.state().playerSources.isEmpty())

        // One hour of VIP (3,600,000 ms) from now.
        VipState.vipUntilMs = System.currentTimeMillis() + 3_600_000
        var picked: Any? = null
        series.saveProgress(1, 1, true) { picked = it }
        val loaded = series.state("episode sources") { !it.isSaving }
        assertTrue(loaded.playerSources.isNotEmpty())
        // The callback receives the first of the loaded sources.
        assertEquals(loaded.playerSources.first(), picked as VipSource)

        // Episode 3 is past the limit of 2, so even with VIP no sources load.
        series.saveProgress(1, 3, false) { }
        assertTrue(series.state("locked episode") { !it.isSaving && it.selectedItem == 3 }.playerSources.isEmpty())
    }

    @Test
    fun commentsArePostedOnceEvery15SecondsVotedReportedAndDeletedByTheirAuthor() {
        val author = StubBackend.signIn("autora@mail.example")
        val vm = open(103, "movie", author)
        vm.state()
        var posted: Boolean? = null
        // Posts as the author; the callback reports whether the post went through.
        vm.postComment("Que final!", false, null) { posted = it }
        await("post") { posted }
        val comment = vm.state("comments") { !it.postingComment }.comments.single { it.comment_text == "Que final!" }
        assertEquals("leitor", comment.user_display_name)

        var second: Boolean? = null
        vm.postComment("De novo", false, null) { second = it }
        // The refusal is reported before postComment returns, with no wait.
        assertEquals(false, second)
        // Moves Robolectric's clock 16 s forward, past the 15 s guard, without sleeping.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(16))
        vm.postComment("Respondendo", false, comment.id) { second = it }
        // takeIf skips the stale false left by the refused post, so the wait ends only on a
        // success.
        await("reply") { second?.takeIf { it } }

        val comments = CommentRepository()
        val reader = StubBackend.signIn("leitora@mail.example")
        runBlocking {
            assertTrue(comments.voteComment(reader.getAccessToken(), comment.id, 1))
            // A second up-vote by the same reader is accepted, but the count stays at 1.
            assertTrue(comments.voteComment(reader.getAccessToken(), comment.id, 1))
            assertEquals(1, comments.getComments(103, "movie").single { it.id == comment.id }.up_count)
        }

        var reported: Any? = null
        // The report runs as a job in the model's scope with the reader's token and id; its
        // callback gets the result.
        vm.viewModelScope.launch(block = LoadSourcesJob({ reported = it }, vm, reader.getAccessToken()!!, reader.getUserId()!!, comment.id))
        assertEquals(true, await("report") { reported })
        val reports = URL("${ApiClients.apiBaseUrl}rest/v1/comment_reports?reporter_id=eq.${reader.getUserId()}")
            .openConnection() as HttpURLConnection
        reports.setRequestProperty("apikey", "YOUR_SUPABASE_ANON_KEY")
        reports.setRequestProperty("Authorization", "Bearer ${reader.getAccessToken()}")
        // The report's comment_id is read straight from the REST table with the reader's
        // credentials.
        assertEquals(comment.id, JSONArray(reports.inputStream.reader().readText()).getJSONObject(0).getLong("comment_id"))

        runBlocking {
            comments.deleteComment(reader.getAccessToken(), comment.id)
            // A delete sent with another user's token leaves the comment on the server.
            assertTrue(comments.getComments(103, "movie").any { it.id == comment.id })
            // The app sends the signed-in user's token: the author signs in again.
            val again = StubBackend.signIn("autora@mail.example")
            assertTrue(comments.deleteComment(again.getAccessToken(), comment.id))
            assertFalse(comments.getComments(103, "movie").any { it.id == comment.id })
        }
    }
}
