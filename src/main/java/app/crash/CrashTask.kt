/*
 * Runs a job chosen by mode. In mode 0 it processes exit records and then uploads pending reports;
 * each step is guarded, so a failure in the first still lets the second run.
 */
package app.crash

import android.content.Context

import androidx.media3.exoplayer.dash.offline.a_2

import com.startapp.sdk.internal.xh

import initializer.Initializer

class CrashTask(private val context: Context, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                runCatching { CrashReporter.processExitInfo(context) }
                runCatching { CrashReporter.sendPendingReports(context) }
            }
            // Mode 1 starts a new executor with at most one thread and gives it a mode 2 task.
            1 -> java.util.concurrent.ThreadPoolExecutor(
                0, 1, 0L, java.util.concurrent.TimeUnit.MILLISECONDS,
                java.util.concurrent.LinkedBlockingQueue()
            ).execute(CrashTask(context, 2))
            2 -> Initializer.initialize(context, a_2(0), Initializer.defaultConfig, false)
            else -> xh.e(context)
        }
    }
}
