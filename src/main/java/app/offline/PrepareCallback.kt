/*
 * Resumes the waiting startDownload coroutine with null after a successful prepare, or with a user
 * message naming the exception class.
 */
package app.offline

import androidx.media3.exoplayer.offline.DownloadHelper
import kotlin.coroutines.resume

    class PrepareCallback(val continuation: kotlinx.coroutines.CancellableContinuation<String?>) : DownloadHelper.Callback {
        override fun onPrepared(h: DownloadHelper) {
                    // Resuming is skipped once the continuation is no longer active, e.g. after
                    // cancellation.
                    if (continuation.isActive) continuation.resume(null)
        }

        override fun onPrepareError(h: DownloadHelper, e: java.io.IOException) {
                    if (continuation.isActive) {
                        continuation.resume("Não consegui ler esta fonte para baixar (${e.javaClass.simpleName}). Tente outro servidor.")
                    }
        }
    }
