/*
 * Steps one episode's watch progress through the thresholds that WatchProgressRepository applies,
 * on an episode 1000 seconds long. At 9 seconds nothing is recorded, at 500 the progress is
 * stored, at 900 it is stored and the episode key "1:2" is marked watched, and at 950 the title's
 * progress is removed.
 */
package app.api

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.StubBackend
import app.profile.ProfileStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WatchProgressTest {

    @Test
    fun recordedFromTenSecondsWatchedAtNinetyPercentRemovedAtNinetyFive() = runBlocking {
        val store = StubBackend.signIn("prog@mail.example")
        // Clears any active profile left by another test and points WatchHistory at the "watched"
        // preferences.
        ProfileStore.activeProfileFlow.value = null
        WatchHistory.prefs = ApplicationProvider.getApplicationContext<Context>()
            .getSharedPreferences("watched", Context.MODE_PRIVATE)
        val token = store.getAccessToken()
        val userId = store.getUserId()
        val repository = WatchProgressRepository()
        // The calls differ only in the seconds watched; the duration stays at 1000, so 900 is 90%
        // and 950 is 95%.
        suspend fun watch(seconds: Int) =
            repository.recordWatchProgress(token, userId, 201, "tv", 1, 2, "Rio Vermelho", "/p201.jpg", seconds, 1000)

        watch(9)
        assertTrue(repository.loadTitleProgress(201, "tv").isEmpty())

        watch(500)
        assertEquals(listOf(500), repository.loadTitleProgress(201, "tv").map { it.position_seconds })
        assertFalse("1:2" in WatchHistory.getWatchedKeys(201))

        watch(900)
        // At 900 of 1000 the key "1:2" is marked watched, while the progress still shows under
        // continue watching.
        assertTrue("1:2" in WatchHistory.getWatchedKeys(201))
        assertEquals(listOf(900), repository.loadContinueWatching(token, userId).map { it.position_seconds })

        watch(950)
        assertTrue(repository.loadTitleProgress(201, "tv").isEmpty())
    }
}
