/*
 * Starts the app under Robolectric with SolbetraApp as the application and checks what its start
 * leaves behind. AppStartRule later cancels the work and restores the previous crash handler.
 */
package app.start

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.api.StreamCache
import app.crash.CrashHandler
import app.profile.ProfileStore
import com.solbetra.app.SolbetraApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = SolbetraApp::class)
class StartTest {
    @get:Rule
    val start = AppStartRule()

    @Test
    fun theStartSetsTheCrashHandlerStoresAndFeedCheckGoing() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is CrashHandler)
        assertNotNull(StreamCache.prefs)
        assertNotNull(ProfileStore.prefs)
        // single() fails unless exactly one work item sits under that unique name, and that item
        // must still be waiting to run.
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("sfv_notify_feed").get()
        assertEquals(WorkInfo.State.ENQUEUED, work.single().state)
    }
}
