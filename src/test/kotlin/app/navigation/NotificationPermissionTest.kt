/*
 * Runs notificationPermissionCheck twice in a row with a counting callback.
 */
package app.navigation

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationPermissionTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun thePermissionIsAskedOnce2point5SecondsAfterStart() {
        var asked = 0
        val start = System.currentTimeMillis()
        runBlocking { notificationPermissionCheck(context) { asked++ } }
        assertEquals(1, asked)
        // The first call asks once and takes at least 2.5 seconds of real time; the second call,
        // with the same context, does not ask again.
        assertTrue(System.currentTimeMillis() - start >= 2500)

        runBlocking { notificationPermissionCheck(context) { asked++ } }
        assertEquals(1, asked)
    }
}
