/*
 * Loops forever, refreshing downloads and writing the available bytes into the given state every
 * 1500 ms, until the calling coroutine is cancelled.
 */
package app.download.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.offline.OfflineDownloader
import kotlinx.coroutines.delay

object CacheSizePoller {
    suspend fun poll(context: Context, sizeState: MutableState<Long?>) {
        // A failure here is ignored; polling starts anyway.
        runCatching { OfflineDownloader.getDatabaseProvider(context) }
        while (true) {
            OfflineDownloader.refreshDownloads()
            sizeState.value = OfflineDownloader.availableBytes(context)
            // This suspension point is where cancellation ends the loop.
            delay(1500)
        }
    }
}
