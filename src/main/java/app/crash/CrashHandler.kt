/*
 * Records an uncaught exception to app storage, then passes the same exception on to
 * defaultHandler.
 */
package app.crash

import android.content.Context

class CrashHandler(
    private val defaultHandler: Thread.UncaughtExceptionHandler?,
    private val context: Context
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        // Guarded so that a failing write still reaches defaultHandler.
        kotlin.runCatching {
            CrashReporter.writeCrashLog(context, thread, throwable)
        }
        defaultHandler?.uncaughtException(thread, throwable)
    }
}
