/*
 * Loads the home feed through HomeViewModel against StubBackend and checks the rows it builds, the
 * kids filter and the continue-watching row. loadedFeed idles the Robolectric main looper in a
 * polling loop until the state leaves Loading, then casts it to Success, so a failure state ends
 * in a ClassCastException rather than a timeout. The active profile and the WatchHistory
 * preferences are global, so resetProfile clears the profile and points WatchHistory at the
 * watched file before every test. Watch progress is recorded with WatchProgressRepository before
 * or between loads, and the resume test replays ON_RESUME so the view model reads it again.
 */
package app.home

import A3.g_2
import android.content.Context
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import app.StubBackend
import app.api.WatchHistory
import app.api.WatchProgressRepository
import app.home.feed.HomeUiState
import app.profile.Profile
import app.profile.ProfileStore
import com.solbetra.app.network.TmdbItem
import com.solbetra.app.ui.home.HomeViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {

    @Before
    fun resetProfile() {
        ProfileStore.activeProfileFlow.value = null
        WatchHistory.prefs = ApplicationProvider.getApplicationContext<Context>()
            .getSharedPreferences("watched", Context.MODE_PRIVATE)
    }

    /** Builds the view model as the home route does and runs the main looper until its feed is in. */
    private fun loadedFeed(userId: String?, token: String?): Pair<HomeViewModel, HomeUiState.Success> {
        val viewModel = HomeViewModel(userId, token)
        // Polls for at most 15 seconds. Each pass idles the main looper so posted work runs, then
        // sleeps 20 ms so background network work can finish.
        val end = System.currentTimeMillis() + 15_000
        while (viewModel.state.value is HomeUiState.Loading) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return viewModel to viewModel.state.value as HomeUiState.Success
    }

    /**
     * single fails if no row, or more than one row, has that title.
     */
    private fun HomeUiState.Success.titles(row: String) =
        rows.single { it.title == row }.items.map { (it as TmdbItem).displayTitle }

    @Test
    fun everySectionFromTheCatalogueAndTheTitlesInProgress() {
        val store = StubBackend.signIn("home@mail.example")
        runBlocking {
            // Stored before the load: 300 of 1000 seconds into season 1, episode 2 of title 201.
            // The last assertion expects this back as 201 to 300.
            WatchProgressRepository().recordWatchProgress(
                store.getAccessToken(), store.getUserId(), 201, "tv", 1, 2, "Rio Vermelho", "/p201.jpg", 300, 1000,
            )
        }
        val (_, feed) = loadedFeed(store.getUserId(), store.getAccessToken())

        assertEquals(
            listOf("Em alta", "Filmes populares", "Nos cinemas", "Séries populares", "Clássicos", "Trash", "Área gratuita"),
            feed.rows.map { it.title },
        )
        assertEquals(listOf("Cidade de Vidro", "Estação Orbital: Órbita Final"), feed.titles("Filmes populares").take(2))
        assertEquals(listOf("A Casa no Fim da Rua"), feed.titles("Trash"))
        assertEquals(setOf("O Farol", "Pequenos Exploradores", "Turma do Quintal"), feed.titles("Área gratuita").toSet())
        assertEquals(listOf(201 to 300), feed.continueWatching.map { it.tmdb_id to it.position_seconds })
    }

    @Test
    fun kidsProfileGetsOnlyTheKidsGenres() {
        val store = StubBackend.signIn("kids@mail.example")
        ProfileStore.activeProfileFlow.value = Profile("kids-1", "Crianças", "detetive", true, null)
        val (_, feed) = loadedFeed(store.getUserId(), store.getAccessToken())

        assertTrue(feed.rows.isNotEmpty())
        // The Trash row is left out entirely, and each remaining item must carry at least one of
        // the two genre ids checked below.
        assertFalse(feed.rows.any { it.title == "Trash" })
        for (row in feed.rows) {
            for (item in row.items) {
                assertTrue((item as TmdbItem).genre_ids.orEmpty().any { it == 10751 || it == 10762 })
            }
        }
        assertEquals(listOf("Turma do Quintal"), feed.titles("Séries populares"))
    }

    @Test
    fun continueWatchingIsReadAgainOnResumeAndAWatchedTitleLeavesIt() {
        val store = StubBackend.signIn("watched@mail.example")
        val repository = WatchProgressRepository()
        suspend fun watch(seconds: Int) = repository.recordWatchProgress(
            store.getAccessToken(), store.getUserId(), 103, "movie", 0, 0, "Cidade de Vidro", "/p103.jpg", seconds, 1000,
        )
        val (viewModel, feed) = loadedFeed(store.getUserId(), store.getAccessToken())
        assertTrue(feed.continueWatching.isEmpty())

        fun resumedRow(): List<Int> {
            val before = viewModel.state.value
            // Replays ON_RESUME on the observer, then waits until the state is a different object.
            // Because === compares identity, a reload with equal content still ends the wait. The
            // wait times out after 10 seconds.
            g_2(4, viewModel).onStateChanged(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_RESUME)
            val end = System.currentTimeMillis() + 10_000
            while (viewModel.state.value === before) {
                check(System.currentTimeMillis() < end) { "timed out" }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            return (viewModel.state.value as HomeUiState.Success).continueWatching.map { it.tmdb_id }
        }
        // At 400 of 1000 seconds the film stays in the row; the test expects 950 of 1000 to take
        // it out.
        runBlocking { watch(400) }
        assertEquals(listOf(103), resumedRow())

        runBlocking { watch(950) }
        assertEquals(emptyList<Int>(), resumedRow())
    }
}
