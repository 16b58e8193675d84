/*
 * Checks the crash path end to end. CrashHandler writes the crash to disk and passes it on to the
 * previous handler. CrashTask later sends the queued reports and deletes them. CrashReporter keeps
 * only the newest reports on disk.
 */
package app.crash

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.StubBackend
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CrashReportTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun aCrashWrittenByTheHandlerIsSentOnceOnTheNextStart() {
        StubBackend.start()
        var passedOn: Throwable? = null
        val crash = IllegalStateException("tela quebrou")

        // The lambda plays the previous handler, which must receive the very same throwable after
        // the crash is saved.
        CrashHandler({ _, e -> passedOn = e }, context).uncaughtException(Thread.currentThread(), crash)

        assertSame(crash, passedOn)
        assertTrue(File(context.filesDir, "last_crash.txt").readText().contains("tela quebrou"))
        val reports = File(context.filesDir, "crash_reports")
        // Exactly one report is queued for sending, besides the text in last_crash.txt.
        assertEquals(1, reports.listFiles()!!.size)

        // Reports are deleted only once the server has answered 2xx.
        CrashTask(context, 0).run()
        // StubBackend answers 2xx, so the queued report is gone after a single run.
        assertEquals(0, reports.listFiles()!!.size)
    }

    @Test
    fun onlyTheFiveNewestReportsAreKept() {
        // Seven reports with timestamps 1000 to 1006. Names start with the timestamp, so the five
        // newest are 1002 to 1006.
        repeat(7) { CrashReporter.saveReport(context, CrashReporter.buildReport("crash", "stack $it", null, 1000L + it)) }

        val kept = File(context.filesDir, "crash_reports").listFiles()!!.map { it.name }.sorted()
        // (2..6) maps to 1002_crash.json through 1006_crash.json, matching the sorted file names.
        assertEquals((2..6).map { "${1000 + it}_crash.json" }, kept)
    }
}
