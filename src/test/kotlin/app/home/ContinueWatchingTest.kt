/*
 * Checks the path from a continue-watching entry to the player route. tapCard builds a
 * NavHostController with a home route and a player route, runs the card's click, waits for the
 * coroutine that starts the player, and reads back the decoded route arguments. The busy flag is
 * shared: it is raised before each tap and read afterwards. StreamCache is process-wide, so each
 * test either clears it or fills it first. A third test calls ContinueWatchingCacheFiller directly
 * to see where an entry with no season is stored.
 */
package app.home

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.test.core.app.ApplicationProvider
import app.StubBackend
import app.api.DetailRepository
import app.api.StreamCache
import app.home.feed.ContinueWatchingCacheFiller
import app.home.feed.WatchProgressClick
import app.navigation.WatchProgressPlayer
import com.solbetra.app.network.WatchProgressEntry
import com.solbetra.app.ui.home.HomeViewModel
import java.net.URLDecoder
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A continue-watching card resumes its title in the player where it stopped. */
@RunWith(RobolectricTestRunner::class)
class ContinueWatchingTest {

    /**
     * tapCard raises this before every tap, and the first test expects the player to have cleared
     * it by the time play() ends.
     */
    private val busy = mutableStateOf(false)

    /**
     * Taps the card of [entry]: its play click hands the entry on, and the player is started in a
     * coroutine as the home route's PlayerLambda kind 8 does. Gives the player route's arguments.
     */
    private fun tapCard(entry: WatchProgressEntry): Map<String, String?> {
        // A real NavHostController with a ComposeNavigator and a graph built in code, so route
        // navigation resolves without any UI; the player pattern has to match the route the player
        // navigates to.
        val navController = NavHostController(ApplicationProvider.getApplicationContext<Context>())
        navController.navigatorProvider.addNavigator(ComposeNavigator())
        navController.graph = navController.createGraph(startDestination = "home") {
            composable("home") {}
            composable("player/{url}/{direct}/{id}/{type}/{season}/{episode}/{title}/{poster}/{position}") {}
        }
        val repository = DetailRepository()
        busy.value = true
        runBlocking {
            var job: Job? = null
            // The click callback launches the player inside runBlocking and keeps its job. join
            // waits for play() to finish, and job!! fails the test if the click never reached the
            // callback.
            WatchProgressClick({ job = launch { WatchProgressPlayer(it as WatchProgressEntry, navController, repository, busy).play() } }, entry, 0)()
            job!!.join()
        }
        val arguments = navController.currentBackStackEntry!!.arguments!!
        return listOf("url", "direct", "id", "episode", "poster", "position")
            .associateWith { name -> arguments.getString(name)?.let { URLDecoder.decode(it, "UTF-8") } }
    }

    @Test
    fun episodeResumesFromItsSourcesAtTheSavedPosition() {
        StubBackend.start()
        StreamCache.memory.clear()
        val player = tapCard(WatchProgressEntry(201, "tv", 1, 2, "Rio Vermelho", "/p201.jpg", 500, 1000))

        val url = player["url"]!!
        assertTrue(url.startsWith("http"))
        assertEquals("201", player["id"])
        assertEquals("2", player["episode"])
        assertEquals("500", player["position"])
        // The URL that was played is also stored in StreamCache under the entry's type, id, season
        // and episode.
        assertEquals(url, StreamCache.getEntry("tv", 201, 1, 2)?.url)
        assertFalse(busy.value)
    }

    @Test
    fun aCachedSourceIsPlayedWithoutAskingForSources() {
        // Seeded before the tap, so the player takes this URL and its direct flag from the cache.
        StreamCache.putEntry(104, "movie", 0, 0, "https://cache.example/104.m3u8", true, null)
        val player = tapCard(WatchProgressEntry(104, "movie", 0, 0, "A Casa no Fim da Rua", null, 120, 0))

        assertEquals("https://cache.example/104.m3u8", player["url"])
        assertEquals("true", player["direct"])
        // The entry's null poster reaches the route as the text none.
        assertEquals("none", player["poster"])
    }

    @Test
    fun anEpisodeSavedWithoutItsSeasonIsCachedAsTheFirstEpisode() {
        StubBackend.start()
        StreamCache.memory.clear()
        val entry = WatchProgressEntry(201, "tv", 0, 0, "Rio Vermelho", null, 10, 1000)
        runBlocking { ContinueWatchingCacheFiller(listOf(entry), HomeViewModel(null, null)).fill() }

        // A tv entry saved with season 0 and episode 0 ends up cached under season 1, episode 1.
        assertTrue(StreamCache.getEntry("tv", 201, 1, 1)!!.url.endsWith("rio-vermelho-s1e1-1080.m3u8"))
    }
}
