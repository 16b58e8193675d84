package app.update

import android.content.Context
import app.network.ApiClients
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import okhttp3.Request

/**
 * Downloads the update's APK into cacheDir/update, reporting the percentage done to onProgress, and
 * returns the file. A failed request throws, so the caller can fall back to the browser.
 */
class ApkDownloadTask(
    private val context: Context,
    private val apkUrl: String,
    private val onProgress: (Any?) -> Unit,
) : suspend (CoroutineScope) -> File {
    override suspend fun invoke(scope: CoroutineScope): File {
        val request = Request.Builder().url(apkUrl).build()
        ApiClients.apiClient.newCall(request).execute().use { response ->
            val body = response.body
            if (!response.isSuccessful || body == null) throw IOException("Download falhou (${response.code})")
            val dir = File(context.cacheDir, "update").apply { mkdirs() }
            val file = File(dir, apkUrl.substringAfterLast('/').substringBefore('?').ifBlank { "update.apk" })
            val total = body.contentLength()
            var done = 0L
            body.byteStream().use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(64 * 1024)
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        done += read
                        if (total > 0) onProgress((done * 100 / total).toInt())
                    }
                }
            }
            return file
        }
    }
}
