package app.start

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import org.junit.rules.ExternalResource

/**
 * Runs [setUp] (the stand-in backend, a sign-in) before the app starts, and afterwards takes away what
 * the start set going (SolbetraApp's work and crash handler), which would stay behind for the tests
 * that follow.
 */
class AppStartRule(private val setUp: () -> Unit = {}) : ExternalResource() {
    private var previousHandler: Thread.UncaughtExceptionHandler? = null

    override fun before() {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        setUp()
    }

    override fun after() {
        WorkManager.getInstance(ApplicationProvider.getApplicationContext<Context>()).cancelAllWork()
        Thread.setDefaultUncaughtExceptionHandler(previousHandler)
    }
}
