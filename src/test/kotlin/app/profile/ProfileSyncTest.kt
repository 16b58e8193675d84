/*
 * Runs the app's profile loading twice for a signed-in StubBackend account. The first run starts
 * from empty local storage, where a profile named from the e-mail's local part is created. The
 * second run follows uploading an extra profile and wiping local data, and the same list must come
 * back from the server.
 */
package app.profile

import android.content.Context
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import app.StubBackend
import app.navigation.loadProfilesJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProfileSyncTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** Runs the app's profile loading off the main thread, which its server answer comes back to. */
    private fun load(userId: String, store: app.api.AuthSessionStore) {
        val ready = mutableStateOf(false)
        val job = GlobalScope.async(Dispatchers.IO) { loadProfilesJob(context, userId, store, mutableStateOf(false), ready) }
        // The main looper is idled while waiting, because the job's server answer arrives on the
        // main thread and would otherwise never be handled.
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Rethrows any exception from loadProfilesJob, so a failed load fails the test.
        job.getCompleted()
        assertEquals(true, ready.value)
    }

    @Test
    fun aNewAccountGetsAProfileNamedFromTheEmailThatFollowsItToAnotherDevice() {
        val store = StubBackend.signIn("maria.silva@mail.example")
        val userId = store.getUserId()!!
        context.getSharedPreferences("profiles", Context.MODE_PRIVATE).edit().clear().commit()

        load(userId, store)
        assertEquals(listOf("maria.silva"), ProfileStore.profiles.value.map { it.name })
        ProfileStore.save(Profile("kids", "Crianças", "robo", true, null))
        // Uploads the list, now including Crianças, before local storage is wiped.
        kotlinx.coroutines.runBlocking { app.navigation.saveProfileJob(userId) }

        // Another device: nothing stored locally, so the list comes from the server.
        context.getSharedPreferences("profiles", Context.MODE_PRIVATE).edit().clear().commit()
        ProfileStore.profilesFlow.value = emptyList()
        load(userId, store)
        assertEquals(listOf("maria.silva", "Crianças"), ProfileStore.profiles.value.map { it.name })
    }
}
