/*
 * Runs NotifyWorker synchronously with TestListenableWorkerBuilder and inspects notifications
 * through the Robolectric NotificationManager shadow. Before each test one series is followed in
 * SeriesCache, and the worker's since time is set so that exactly one episode counts as new. The
 * first test runs the worker twice and checks for a single notification. It then replays the
 * notification's content intent through DeepLinkIntents and pendingDetailNavigation into a
 * NavHostController and reads the detail route's arguments. The second test turns notifications
 * off in sfv_preferences and expects nothing posted and since unchanged.
 */
package app.notify

import android.app.NotificationManager
import android.content.Context
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.TestListenableWorkerBuilder
import app.StubBackend
import app.navigation.pendingDetailNavigation
import com.solbetra.app.notify.NotifyWorker
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotifyWorkerTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val state = context.getSharedPreferences("sfv_notify_state", Context.MODE_PRIVATE)

    private fun runWorker() = runBlocking { TestListenableWorkerBuilder<NotifyWorker>(context).build().doWork() }

    private fun posted() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun followASeriesWhoseLastEpisodeIsNew() {
        StubBackend.start()
        SeriesCache.prefs = context.getSharedPreferences("sfv_followed_series", Context.MODE_PRIVATE)
        SeriesCache.upsert("Pensão Central", 204, "/poster_204.jpg", true)
        // The news and the episodes before this moment went out on an earlier run; S2E4 aired after it.
        state.edit().putLong("since", Instant.parse("2025-10-20T00:00:00Z").toEpochMilli()).commit()
    }

    @Test
    fun theNewEpisodeIsPostedOnceAndItsTapOpensThatEpisode() {
        runWorker()
        // The second run posts nothing more, so the episode is remembered as sent.
        runWorker()

        val notification = posted().single()
        assertEquals("Episódio novo de Pensão Central", notification.extras.getString("android.title"))
        assertEquals("sfv_new_episodes", notification.channelId)

        val nav = NavHostController(context).apply {
            navigatorProvider.addNavigator(ComposeNavigator())
            graph = createGraph(startDestination = "home") {
                composable("home") {}
                composable("detail/{tmdbId}/{mediaType}?season={season}&episode={episode}&resume={resume}") {}
            }
        }
        // savedIntent is the intent stored in the PendingIntent. Handing it to DeepLinkIntents
        // queues the deep link that pendingDetailNavigation then follows.
        DeepLinkIntents.handleIntent(shadowOf(notification.contentIntent).savedIntent)
        pendingDetailNavigation(nav)

        val args = nav.currentBackStackEntry!!.arguments!!
        assertEquals(listOf("204", "tv", "2", "4"), listOf("tmdbId", "mediaType", "season", "episode").map { args.getString(it) })
        // Navigating consumes the deep link and leaves the flow empty.
        assertEquals(null, DeepLinkIntents.deepLinkFlow.value)
    }

    @Test
    fun nothingIsFetchedOrPostedWithNotificationsOff() {
        context.getSharedPreferences("sfv_preferences", Context.MODE_PRIVATE).edit()
            .putBoolean("notifications_enabled", false).commit()
        val since = state.getLong("since", 0)

        runWorker()

        assertEquals(0, posted().size)
        // since keeps its value, which the test takes to mean the worker did nothing at all.
        assertEquals(since, state.getLong("since", 0))
    }
}
