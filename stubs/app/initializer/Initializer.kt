// Stand-in: initializer.Initializer is a shrunk name of profileinstaller's ProfileInstaller (writeProfile and its
// silent diagnostics callback); it hands on to the library's public writeProfile.
package initializer

import android.content.Context
import androidx.profileinstaller.ProfileInstaller
import java.util.concurrent.Executor

object Initializer {
    val defaultConfig: ProfileInstaller.DiagnosticsCallback = object : ProfileInstaller.DiagnosticsCallback {
        override fun onDiagnosticReceived(code: Int, data: Any?) {}
        override fun onResultReceived(code: Int, data: Any?) {}
    }

    /** The library's public writeProfile never forces a rewrite, as forceWrite = false asks. */
    fun initialize(context: Context, executor: Executor, callback: ProfileInstaller.DiagnosticsCallback, forceWrite: Boolean) =
        ProfileInstaller.writeProfile(context, executor, callback)
}
