/*
 * Runs the app-update path against StubBackend: first the version check, then the update dialog
 * and the APK download. One test expects checkAppVersion to give null when the server reports this
 * build's version. The other taps the dialog's download button, runs ApkDownloadTask on
 * Dispatchers.IO against the stub's APK URL, and checks the file, its folder and the last progress
 * value.
 */
package app.update

import android.content.Context
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.StubBackend
import app.network.ApiClients
import download.ui.DownloadSection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {

    @get:Rule
    val rule = createComposeRule()

    @Test
    fun theServersVersionEqualToThisOneOffersNoUpdate() {
        StubBackend.start()
        assertNull(runBlocking { ApiClients.checkAppVersion() })
    }

    @Test
    fun theUpdateDialogDownloadsTheApkWithItsProgress() {
        StubBackend.start()
        var asked = false
        // Only the click callback is checked here; the download itself is run directly below, not
        // through the dialog.
        rule.setContent { DownloadSection.render("Nova versão 17.6.0", "Notas", false, -1, "", { asked = true }) }
        rule.onNodeWithText("Baixar atualização").performClick()
        assertTrue(asked)

        val context = ApplicationProvider.getApplicationContext<Context>()
        // Starts at -1, so the 100 checked below can only have come from the task's progress
        // callback.
        var progress = -1
        val apk = runBlocking {
            // ApkDownloadTask is the block that withContext runs on the IO dispatcher, keeping the
            // download off the test thread; its result is the downloaded file. Progress arrives
            // untyped and is cast to Int.
            withContext(Dispatchers.IO, ApkDownloadTask(context, "${ApiClients.apiBaseUrl}media/app-17.6.0.apk", { progress = it as Int }))
        }
        assertTrue(apk.length() > 0)
        assertEquals(100, progress)
        // The APK is written into a folder named update.
        assertEquals("update", apk.parentFile!!.name)
    }
}
