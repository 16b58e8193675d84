/*
 * Runs offline downloads through one lazily built Media3 DownloadManager and publishes their state
 * as a sorted list. getDownloadManager creates the shared database provider and disk cache first,
 * then the manager. The manager's listener calls refreshDownloads, which reads the download index
 * into downloadsFlow and polls every second while work is active. startDownload prepares a
 * DownloadHelper for a URL and sends the request to the download service, and createMediaSource2
 * replays a finished download from the cache.
 */
package app.offline

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.StatFs

import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.ResolvingDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource

import com.solbetra.app.offline.OfflineDownloadService

import java.io.File
import java.net.URI
import java.util.concurrent.Executors

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Gerencia os downloads para reprodução offline.
 *
 * Usa o ExoPlayer Media3: o DownloadHelper prepara a fonte (resolvendo HLS/DASH),
 * o DownloadManager baixa e armazena em disco pelo [SimpleCache], e a reprodução
 * dos arquivos baixados é feita por um CacheDataSource somente-leitura (sem rede).
 */
@androidx.media3.common.util.UnstableApi
object OfflineDownloader {
    private lateinit var appContext: Context
    private var databaseProvider: StandaloneDatabaseProvider? = null
    private var cache: SimpleCache? = null
    private var downloadManager: DownloadManager? = null
    /**
     * Keeps bursts of refreshDownloads calls from stacking several delayed polls.
     */
    @Volatile private var isRetryScheduled = false

    /**
     * Replaced wholesale on each refresh; stays empty until the manager exists.
     */
    private val downloadsState = MutableStateFlow<List<DownloadEntry>>(emptyList())
    val downloadsFlow: StateFlow<List<DownloadEntry>> = downloadsState
    private val mainHandler by lazy { Handler(android.os.Looper.getMainLooper()) }

    /**
     * Only completed downloads match, by exact string equality with the request URI.
     */
    fun findByUrl(url: String): DownloadEntry? =
        downloadsFlow.value.firstOrNull { it.isCompleted && it.download.request.uri.toString() == url }

    /**
     * Finds an entry in any state, failed included; startDownload uses it to spot duplicates.
     */
    fun findById(id: String): DownloadEntry? = downloadsFlow.value.firstOrNull { it.id == id }

    /**
     * Reports free space in the cache's own folder; any error gives 0.
     */
    fun availableBytes(context: Context): Long = runCatching {
        val base = context.getExternalFilesDir(null) ?: context.filesDir
        val dir = File(base, "offline").apply { mkdirs() }
        StatFs(dir.path).availableBytes
    }.getOrDefault(0L)

    /** Cabeçalhos Referer/Accept conforme o host da URL. */
    fun headersFor(url: String): Map<String, String> {
        // An unparseable or hostless URL leaves the host empty, which makes the Referer the URL
        // itself.
        val host = runCatching { URI(url).host ?: "" }.getOrDefault("")
        // Some hosts get a fixed Referer by substring match on the host; any other non-blank host
        // gets an https root of that same host.
        val referer = when {
            host.contains("pengu.uk", ignoreCase = true) -> "https://pengu.uk/"
            host.contains("hakunaymatata", ignoreCase = true) ||
                host.contains("mzfi.me", ignoreCase = true) ||
                host.contains("mediavendor", ignoreCase = true) -> "https://mzfi.me/"
            host.isNotBlank() -> "https://$host/"
            else -> url
        }
        return mapOf("Referer" to referer, "Accept" to "*/*")
    }

    /**
     * Builds the download id: ("tv", 42, 1, 3) gives tv:42:1:3, while any other type gives
     * movie:id with season and episode ignored.
     */
    fun contentKey(mediaType: String, id: Int, season: Int, episode: Int): String =
        if (mediaType == "tv") "tv:$id:$season:$episode" else "movie:$id"

    fun isHlsUrl(url: String): Boolean {
        val lower = url.lowercase()
        // Substring test over the whole lowercased URL, query included, so a /hls/ path counts
        // even if it ends in .ts.
        return ".m3u8" in lower || "format=m3u8" in lower || "type=m3u8" in lower || "/hls/" in lower || "mpegurl" in lower
    }

    fun refreshDownloads() {
        // Returns early until getDownloadManager has stored the manager.
        val manager = downloadManager ?: return
        val entries = mutableListOf<DownloadEntry>()
        // Read errors are swallowed, and the entries read so far are still published.
        runCatching {
            manager.downloadIndex.getDownloads().use { cursor ->
                while (cursor.moveToNext()) {
                    val download = cursor.download
                    // Downloads whose data does not parse into a MediaRef are hidden.
                    val ref = MediaRef.fromData(download.request.data) ?: continue
                    entries.add(DownloadEntry(download.request.id, ref, download))
                }
            }
        }
        // Ranks downloading first, then queued, stopped, failed, and then all other states; among
        // downloading entries, higher percent and then more bytes come first. Other entries get
        // constant -1 keys, so only the state rank and the newest updateTimeMs decide their order.
        val sorted = entries.sortedWith(
            compareBy<DownloadEntry> { x ->
                when (x.download.state) {
                    Download.STATE_DOWNLOADING -> 0
                    Download.STATE_QUEUED -> 1
                    Download.STATE_STOPPED -> 2
                    Download.STATE_FAILED -> 3
                    else -> 4
                }
            }.thenByDescending { x ->
                if (x.download.state == Download.STATE_DOWNLOADING) {
                    x.download.percentDownloaded
                } else {
                    -1f
                }
            }.thenByDescending { x ->
                if (x.download.state == Download.STATE_DOWNLOADING) {
                    x.download.bytesDownloaded
                } else {
                    -1L
                }
            }.thenByDescending { x ->
                x.download.updateTimeMs
            }
        )
        downloadsState.value = sorted
        // Enquanto houver downloads ativos, atualiza a lista periodicamente
        if (entries.any { it.download.state == Download.STATE_QUEUED || it.download.state == Download.STATE_DOWNLOADING || it.download.state == Download.STATE_RESTARTING }) {
            // The flag is cleared inside the posted task before refreshing, so the next refresh
            // can schedule again while downloads stay active.
            if (!isRetryScheduled) {
                isRetryScheduled = true
                mainHandler.postDelayed({
                    isRetryScheduled = false
                    refreshDownloads()
                }, 1000L)
            }
        }
    }

    fun createHttpDataSourceFactory(): ResolvingDataSource.Factory {
        val httpFactory = DefaultHttpDataSource.Factory()
            .setUserAgent("VLC/3.0.20 LibVLC/3.0.20")
            .setAllowCrossProtocolRedirects(true)
            .setConnectTimeoutMs(20_000)
            .setReadTimeoutMs(30_000)
        // Each request gets headersFor its own URI, so a manifest and segments on different hosts
        // each get a matching Referer.
        return ResolvingDataSource.Factory(httpFactory) { dataSpec ->
            dataSpec.withAdditionalHeaders(headersFor(dataSpec.uri.toString()))
        }
    }

    /**
     * SimpleCache allows one instance per folder, so it is built once under the object lock and
     * shared by downloads and playback; NoOpCacheEvictor keeps data until its download is removed.
     */
    @Synchronized
    fun getCache(context: Context): SimpleCache {
        if (cache == null) {
            val base = context.getExternalFilesDir(null) ?: context.filesDir
            val dir = File(base, "offline").apply { mkdirs() }
            cache = SimpleCache(dir, NoOpCacheEvictor(), getDatabaseProvider(context))
        }
        return cache!!
    }

    /**
     * Provides one database shared by the cache and the manager, built from the application
     * context.
     */
    @Synchronized
    fun getDatabaseProvider(context: Context): StandaloneDatabaseProvider {
        if (databaseProvider == null) {
            databaseProvider = StandaloneDatabaseProvider(context.applicationContext)
        }
        return databaseProvider!!
    }

    /**
     * The field is set before refreshDownloads runs, because that method returns early while it is
     * null.
     */
    @Synchronized
    fun getDownloadManager(context: Context): DownloadManager {
        if (downloadManager == null) {
            appContext = context.applicationContext
            val manager = DownloadManager(
                appContext,
                getDatabaseProvider(appContext),
                getCache(appContext),
                createHttpDataSourceFactory(),
                Executors.newFixedThreadPool(2),
            )
            manager.maxParallelDownloads = 2
            manager.addListener(DownloadListener())
            downloadManager = manager
            refreshDownloads()
        }
        return downloadManager!!
    }

    /**
     * With no upstream and no write sink, the cache is read-only: only downloaded data plays and
     * nothing is fetched.
     */
    fun createMediaSource2(context: Context, entry: DownloadEntry): MediaSource {
        val cacheFactory = CacheDataSource.Factory()
            .setCache(getCache(context))
            .setUpstreamDataSourceFactory(null)
            .setCacheWriteDataSinkFactory(null)

        // DownloadHelper.createMediaSource reads no container, so a progressive (MP4) download
        // would not play; this factory has the default extractors and honours the stream keys.
        return DefaultMediaSourceFactory(cacheFactory).createMediaSource(entry.download.request.toMediaItem())
    }

    /**
     * Inicia o download da URL dada como um item do DownloadManager.
     * Retorna null em caso de sucesso ou uma mensagem de erro.
     */
    suspend fun startDownload(context: Context, url: String, mediaRef: MediaRef): String? {
        val appContext = context.applicationContext
        // Creating the manager also fills downloadsFlow, so the duplicate check below sees stored
        // downloads.
        getDownloadManager(appContext)

        val id = contentKey(mediaRef.type, mediaRef.id, mediaRef.season, mediaRef.episode)
        val existing = findById(id)
        // Only a failed entry with this id may be queued again.
        if (existing != null && existing.download.state != Download.STATE_FAILED) {
            return if (existing.isCompleted) "Já está nos seus downloads" else "Já está baixando"
        }

        val lowerUrl = url.lowercase()
        // Any rtmp-prefixed scheme, or a .ts URL not matching isHlsUrl, is treated as live.
        val isUnsupported = lowerUrl.startsWith("rtmp") || (lowerUrl.endsWith(".ts") && !isHlsUrl(url))
        if (isUnsupported) {
            return "Esta fonte é ao vivo e não dá para baixar."
        }

        val mediaItemBuilder = MediaItem.Builder()
            .setUri(Uri.parse(url))

        // HLS wins; DASH is judged on the path without its query; otherwise no MIME type is set
        // and the format is inferred from the URI.
        if (isHlsUrl(url)) {
            mediaItemBuilder.setMimeType(MimeTypes.APPLICATION_M3U8)
        } else if (lowerUrl.substringBefore('?').endsWith(".mpd")) {
            mediaItemBuilder.setMimeType(MimeTypes.APPLICATION_MPD)
        }

        val mediaItem = mediaItemBuilder.build()
        val helper = DownloadHelper.forMediaItem(
            /* context = */ appContext,
            /* mediaItem = */ mediaItem,
            /* renderersFactory = */ DefaultRenderersFactory(appContext),
            /* dataSourceFactory = */ createHttpDataSourceFactory(),
        )

        // Suspends until PrepareCallback resumes; cancelling the coroutine releases the helper.
        val prepareError = suspendCancellableCoroutine<String?> { cont ->
            helper.prepare(PrepareCallback(cont))
            cont.invokeOnCancellation { helper.release() }
        }

        if (prepareError != null) {
            runCatching { helper.release() }
            return prepareError
        }

        return try {
            // Only HLS gets this selection, applied per period, capped at 1280x720 with Portuguese
            // audio preferred; other formats keep DownloadHelper's defaults.
            if (isHlsUrl(url) && helper.periodCount > 0) {
                val parameters = DownloadHelper.getDefaultTrackSelectorParameters(appContext)
                    .buildUpon()
                    .setMaxVideoSize(1280, 720)
                    .setPreferredAudioLanguages("pt-BR", "pt", "por")
                    .build()
                for (i in 0 until helper.periodCount) {
                    helper.clearTrackSelections(i)
                    helper.addTrackSelection(i, parameters)
                }
            }
            // The MediaRef data stored here is what refreshDownloads parses back; without it the
            // download would not be listed.
            val request = helper.getDownloadRequest(
                /* id = */ id,
                /* data = */ mediaRef.toData(),
            )
            DownloadService.sendAddDownload(
                /* context = */ appContext,
                /* clazz = */ OfflineDownloadService::class.java,
                /* downloadRequest = */ request,
                /* foreground = */ false,
            )
            null
        } catch (t: Throwable) {
            "Não deu para começar o download: ${t.message ?: "erro"}"
        } finally {
            // runCatching keeps a failing release from replacing the returned result.
            runCatching { helper.release() }
        }
    }

    /** Queues a failed download again under its own id. */
    fun retry(context: Context, entry: DownloadEntry) {
        // Reuses the stored request, so the id, data and stream keys of the first attempt stay the
        // same.
        DownloadService.sendAddDownload(
            context.applicationContext,
            OfflineDownloadService::class.java,
            entry.download.request,
            false,
        )
    }
}
